/*
 * Declares an empty class with no fields or methods.
 */
package com.calbedor.bj.zgjyzs.adapter;

public class XinWenDetailsAdapter {
}
