/*
 * Defines public string constants whose values spell out exactly their own field names, grouped by
 * a shared prefix and, for many, a scope suffix of Others, Own or OwnCompany. Each is a static
 * final String initialized with a literal, so Java treats it as a compile-time constant and copies
 * the value into every class that reads it; a changed value reaches those classes only after they
 * are recompiled.
 */
package com.zalrilix.ajour.Permissions;

/**
 * Silences unused-member warnings for the constants below; it has no effect at runtime.
 */
@SuppressWarnings("unused")
public class PermissionNames {
    public static final String ConstructionPDA = "ConstructionPDA";
    /**
     * Delete and Edit keys for registrations each come as a triple ending in Others, Own and
     * OwnCompany; a value must match its field name letter for letter, since string comparisons
     * are exact and case-sensitive.
     */
    public static final String ConstructionRegistrationsDeleteCreatedOthers = "ConstructionRegistrationsDeleteCreatedOthers";
    public static final String ConstructionRegistrationsDeleteCreatedOwn = "ConstructionRegistrationsDeleteCreatedOwn";
    public static final String ConstructionRegistrationsDeleteCreatedOwnCompany = "ConstructionRegistrationsDeleteCreatedOwnCompany";
    public static final String ConstructionRegistrationsEditCreatedOthers = "ConstructionRegistrationsEditCreatedOthers";
    public static final String ConstructionRegistrationsEditCreatedOwn = "ConstructionRegistrationsEditCreatedOwn";
    public static final String ConstructionRegistrationsEditCreatedOwnCompany = "ConstructionRegistrationsEditCreatedOwnCompany";
    /**
     * Five keys, one per registration type, with no scope suffix.
     */
    public static final String ConstructionRegistrationTypesProject = "ConstructionRegistrationTypesProject";
    public static final String ConstructionRegistrationTypesPreRegistration = "ConstructionRegistrationTypesPreRegistration";
    public static final String ConstructionRegistrationTypesSupervisory = "ConstructionRegistrationTypesSupervisory";
    public static final String ConstructionRegistrationTypesQA = "ConstructionRegistrationTypesQA";
    public static final String ConstructionRegistrationTypesDefect = "ConstructionRegistrationTypesDefect";
    /**
     * Forward keys split into a receiver triple and a sender triple, each again with the Others,
     * Own and OwnCompany suffixes.
     */
    public static final String ConstructionRegistrationsForwardReceiverOthers = "ConstructionRegistrationsForwardReceiverOthers";
    public static final String ConstructionRegistrationsForwardReceiverOwn = "ConstructionRegistrationsForwardReceiverOwn";
    public static final String ConstructionRegistrationsForwardReceiverOwnCompany = "ConstructionRegistrationsForwardReceiverOwnCompany";
    public static final String ConstructionRegistrationsForwardSenderOthers = "ConstructionRegistrationsForwardSenderOthers";
    public static final String ConstructionRegistrationsForwardSenderOwn = "ConstructionRegistrationsForwardSenderOwn";
    public static final String ConstructionRegistrationsForwardSenderOwnCompany = "ConstructionRegistrationsForwardSenderOwnCompany";
    /**
     * Status keys split by Assigned and Created, each in the same three scopes.
     */
    public static final String ConstructionRegistrationsStatusAssignedOthers = "ConstructionRegistrationsStatusAssignedOthers";
    public static final String ConstructionRegistrationsStatusAssignedOwn = "ConstructionRegistrationsStatusAssignedOwn";
    public static final String ConstructionRegistrationsStatusAssignedOwnCompany = "ConstructionRegistrationsStatusAssignedOwnCompany";
    public static final String ConstructionRegistrationsStatusCreatedOthers = "ConstructionRegistrationsStatusCreatedOthers";
    public static final String ConstructionRegistrationsStatusCreatedOwn = "ConstructionRegistrationsStatusCreatedOwn";
    public static final String ConstructionRegistrationsStatusCreatedOwnCompany = "ConstructionRegistrationsStatusCreatedOwnCompany";
    /**
     * Two folder-edit keys without a scope suffix; the second extends the first name with
     * RegistrationDrawings.
     */
    public static final String AjourBoxProjectFolderEdit = "AjourBoxProjectFolderEdit";
    public static final String AjourBoxProjectFolderEditRegistrationDrawings = "AjourBoxProjectFolderEditRegistrationDrawings";
    /**
     * FileEdit has only Others and Own, with no OwnCompany variant.
     */
    public static final String FileEditOthers = "FileEditOthers";
    public static final String FileEditOwn = "FileEditOwn";
    /**
     * Closed, assigned and public project folders each get three file-edit keys by scope plus one
     * folder-edit key, four per folder kind.
     */
    public static final String AjourBoxProjectClosedFolderEditFileOthers = "AjourBoxProjectClosedFolderEditFileOthers";
    public static final String AjourBoxProjectClosedFolderEditFileOwn = "AjourBoxProjectClosedFolderEditFileOwn";
    public static final String AjourBoxProjectClosedFolderEditFileOwnCompany = "AjourBoxProjectClosedFolderEditFileOwnCompany";
    public static final String AjourBoxProjectClosedFolderEditFolder = "AjourBoxProjectClosedFolderEditFolder";
    public static final String AjourBoxProjectAssignedFolderEditFileOthers = "AjourBoxProjectAssignedFolderEditFileOthers";
    public static final String AjourBoxProjectAssignedFolderEditFileOwn = "AjourBoxProjectAssignedFolderEditFileOwn";
    public static final String AjourBoxProjectAssignedFolderEditFileOwnCompany = "AjourBoxProjectAssignedFolderEditFileOwnCompany";
    public static final String AjourBoxProjectAssignedFolderEditFolder = "AjourBoxProjectAssignedFolderEditFolder";
    public static final String AjourBoxProjectPublicFolderEditFileOthers = "AjourBoxProjectPublicFolderEditFileOthers";
    public static final String AjourBoxProjectPublicFolderEditFileOwn = "AjourBoxProjectPublicFolderEditFileOwn";
    public static final String AjourBoxProjectPublicFolderEditFileOwnCompany = "AjourBoxProjectPublicFolderEditFileOwnCompany";
    public static final String AjourBoxProjectPublicFolderEditFolder = "AjourBoxProjectPublicFolderEditFolder";
    /**
     * The last two keys stand alone, outside any prefix family.
     */
    public static final String PropertyCreate = "PropertyCreate";
    public static final String ORMPDA = "ORMPDA";
}
