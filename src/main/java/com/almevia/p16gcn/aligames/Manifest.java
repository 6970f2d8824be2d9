/*
 * Declares one custom permission name as a compile-time string constant.
 */
package com.almevia.p16gcn.aligames;

public final class Manifest {
	public static final class permission {
		public static final String aligames = "getui.permission.GetuiService.com.almevia.p16gcn.aligames";
	}
}
