/*
 * Registration types with fixed integer codes from 0 to 8. Each constant gives three things: a
 * localized display name, the resource id of its presentation string and the resource id of its
 * plurals quantity string. from(int) maps a stored code back to a constant through a map that the
 * static block fills. getFilterMenuName falls back to the display name, and only QA overrides it.
 */
package com.zalrilix.ajour.dto.enums;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.I18N;

import java.util.HashMap;
import java.util.Map;

public enum RegistrationTypeEnum {

    Unknown(0) {

        // The name is looked up through I18N on each call and is not stored in the constant.
        public String getName() {
            return I18N.getString(R.string.registrationtype_unknown);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_unknown_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_unknown_quantity;
        }
    },
    Maintenance(1) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_maintenance);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_maintenance_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_maintenance_quantity;
        }
    },
    Assignment(2) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_assignment);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_assignment_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_assignment_quantity;
        }
    },
    PhotoLog(3) {
        public String getName() {
            return I18N.getString(R.string.registrationtype_photolog);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_photolog_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_photolog_quantity;
        }
    },
    QA(4) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_qa);
        }

        // The only override of getFilterMenuName. It shows the module string in the filter menu in
        // place of the plain name.
        public String getFilterMenuName() {
            return I18N.getString(R.string.registrationtype_qa_module);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_qa_module;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_qa_quantity;
        }
    },
    Supervisory(5) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_supervisory);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_supervisory_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_supervisory_quantity;
        }
    },
    Project(6) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_project);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_project_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_project_quantity;
        }
    },
    PreRegistration(7) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_preregistration);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_preregistration_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_preregistration_quantity;
        }
    },
    Defect(8) {

        public String getName() {
            return I18N.getString(R.string.registrationtype_defect);
        }

        public int getPresentationResourceId() {
            return R.string.registrationtype_defect_present;
        }

        public int getQuantityResourceId() {
            return R.plurals.registrationtype_defect_quantity;
        }
    }
    ;

    public int getValue() {
        return _value;
    }
    /**
     * Code used as the map key. The values 0 to 8 are unique, so each code maps to exactly one
     * constant.
     */
    private int _value;

    static private final Map<Integer, RegistrationTypeEnum> _map = new HashMap<Integer, RegistrationTypeEnum>();
    static {
        for (RegistrationTypeEnum rte : RegistrationTypeEnum.values()) {
            _map.put(rte.getValue(), rte);
        }
    }

    RegistrationTypeEnum(final int value) { _value = value; }

    /**
     * For example, from(8) gives Defect, while from(9) or any negative code gives null.
     */
    public static RegistrationTypeEnum from(int i) {
        return _map.get(i);
    }

    /**
     * The default for every constant except QA, which overrides it.
     */
    public String getFilterMenuName() {
        return getName();
    }

    /**
     * Each constant must implement these three methods, so a new type needs a name, a presentation
     * string resource and a plurals resource.
     */
    public abstract String getName();
    public abstract int getPresentationResourceId();
    public abstract int getQuantityResourceId();
}
