/*
 * A sync exception with no members. It has only the implicit no-argument constructor, so it
 * carries no message and no cause.
 */
package com.zalrilix.ajour.exceptions;

public class AjourSyncCancelledException
extends AjourSyncException {

}
