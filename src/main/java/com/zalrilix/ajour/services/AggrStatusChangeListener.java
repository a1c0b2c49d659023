/*
 * Callback that AggrRegStatusService invokes after a registration status change completes.
 */
package com.zalrilix.ajour.services;

public interface AggrStatusChangeListener
{
	void statusChanged();
}
