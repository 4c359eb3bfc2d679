/*
 * Holds one static ItemPool, built with the argument 8 and shared by all callers.
 */
package com.code.app.view.main.report;

import pool.ItemPool;

public abstract class ReportConstants {
    public static final ItemPool defaultConverter = new ItemPool(8);
}
