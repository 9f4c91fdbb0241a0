/*
 * Holds the application name, its version numbers and the shared IProvider instance.
 */
package com.jaltemex.server;

public class Provider 
{
	/**
	 * version [0]main.[1]sub.[2]revision
	 */
	public static final int[] VERSION = {1,12,278}; 
	public static final String NAME = "Tomate";
	/**
	 * Mutable and static; it stays null until some code assigns it.
	 */
	public static IProvider PROVIDER; 
}
