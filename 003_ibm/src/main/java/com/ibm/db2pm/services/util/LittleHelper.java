/*
 * Finds the jar a class was loaded from: getJarFile looks up the class file using the absolute
 * path from getClassFilePath, cuts the jar URI out of a jar URL and returns it as a File, or
 * returns null if the class is not in a jar or that path is not a regular file.
 */
package com.ibm.db2pm.services.util;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.net.URI;
import java.net.URL;

public class LittleHelper {

	/**
	 * Builds an absolute resource path, e.g. com.foo.Bar gives /com/foo/Bar.class, so getResource
	 * searches from the classpath root.
	 */
	public static String getClassFilePath(Class aClass) {
		if (aClass == null) throw new IllegalArgumentException("aClass cannot be null");
		StringBuilder sb = new StringBuilder(aClass.getName().replaceAll("\\.", "/"));
		sb.insert(0, '/');
		sb.append(".class");
		return sb.toString();
	}

	public static File getJarFile(Class aClass) {
		File ret = null;
		String classFilePath = getClassFilePath(aClass);
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "LittleHelper.getJarFile: " + aClass.getName());
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "LittleHelper.getJarFile: " + classFilePath);
		URL url = aClass.getResource(classFilePath);
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "LittleHelper.getJarFile: " + url);
		if (url != null && "jar".equals(url.getProtocol())){
			// path has the form <jar file URI>!/<class file path>
			String urlPath = url.getPath();
			// In file:/lib/a.jar!/com/foo/Bar.class, i lands on the '!', which leaves
			// file:/lib/a.jar as the jar URI.
			int i = urlPath.indexOf(classFilePath) - 1;
			if (i > 0 && '!' == urlPath.charAt(i)){
				String jarFilePath = urlPath.substring(0, i);
				URI uri = URI.create(jarFilePath);
				TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "LittleHelper.getJarFile: " + uri);
				if (uri != null){
					ret = new File(uri);
					TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "LittleHelper.getJarFile: " + ret);
					if (!ret.isFile()){
						TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "LittleHelper.getJarFile: " + ret + " is not a file!");
						ret = null;
					}
				}
			}
		}
		return ret;
	}

}
