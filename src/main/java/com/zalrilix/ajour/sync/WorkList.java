/*
 * An ArrayList of Work items that SyncTask runs in index order.
 */
package com.zalrilix.ajour.sync;

import java.util.ArrayList;

public class WorkList extends ArrayList<Work> {
}
