/*
 * Strips the directory and extension from a path.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.util;

import java.io.File;

/**
 * 文件名工具。
 */
public class FileUtils {

	/** 路径中的文件名，不含目录和扩展名；路径为空时返回空串。 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// The dot > 0 test keeps a name that starts with a dot whole; for example, "b.c.txt" gives
		// "b.c".
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
