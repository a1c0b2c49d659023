/*
 * A RegistrationModel subtype that adds no members of its own.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class ConstructionRegistrationModel extends RegistrationModel {
}
