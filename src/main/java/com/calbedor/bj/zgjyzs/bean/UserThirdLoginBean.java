/*
 * Serializable class with no fields or methods.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

public class UserThirdLoginBean implements Serializable {
}
