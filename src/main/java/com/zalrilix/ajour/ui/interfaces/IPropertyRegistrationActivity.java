/*
 * Property registration contract that reuses the whole registration contract and adds no members.
 */
package com.zalrilix.ajour.ui.interfaces;

public interface IPropertyRegistrationActivity extends IRegistrationActivity {
}
