/*
 * Picks the registration type to preselect for a property and stores the user's own choice. A type
 * saved by selectDefaultRegistrationType wins; without one, getDefault asks PermissionService
 * which types may be created for the property, then prefers the one used most in the local
 * Registration rows, then the first allowed type in declaration order, and finally Defect.
 */
package com.zalrilix.ajour.util;

import android.database.Cursor;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.services.PermissionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RegistrationTypeHelper {

    public static RegistrationTypeEnum getDefault(Integer propertyId) {
        RegistrationTypeEnum regType = null;
        // -1 marks that nothing has been saved; a saved value is the type's getValue and is turned
        // back into the enum with from(int).
        int defaultRegTypeInt = Preferences.s.system().getInt("DefaultRegistrationType", -1);
        if(defaultRegTypeInt != -1) {
            regType = RegistrationTypeEnum.from(defaultRegTypeInt);
        } else {
            List<RegistrationTypeEnum> allowedTypes = getAllowedTypes(propertyId);
            if (!allowedTypes.isEmpty()) {
                regType = mostPopularAllowedType(propertyId, allowedTypes);
                if (regType == null)
                    regType = allowedTypes.get(0);
            }

            if (regType == null)
                regType = RegistrationTypeEnum.Defect;
        }

        return regType;
    }

    private static List<RegistrationTypeEnum> getAllowedTypes(Integer propertyId) {
        List<RegistrationTypeEnum> allowed = new ArrayList<>();
        for (RegistrationTypeEnum t : RegistrationTypeEnum.values()) {
            if (PermissionService.canCreateRegistration(propertyId, t))
                allowed.add(t);
        }
        return allowed;
    }

    private static RegistrationTypeEnum mostPopularAllowedType(Integer propertyId, List<RegistrationTypeEnum> allowed) {
        String sql =
                "SELECT RegistrationType, COUNT(RegistrationType) as c FROM Registration " +
                        "WHERE CustomerPropertyId = ? AND RegistrationType IN "  + String.format("('%s')", StringUtils.join(allowed, "', '")) +
                        "GROUP BY RegistrationType ORDER BY C DESC";

        String[] args = StringArray.create(propertyId);
        Cursor c = AjourApplication.getInstance().getDB().rawQuery(sql, args);

        RegistrationTypeEnum defaultType = null;
        // Rows come ordered by count descending, so the first row is the most used allowed type;
        // with no matching rows the result stays null.
        if (c.moveToFirst())
            defaultType = RegistrationTypeEnum.valueOf(c.getString(0));

        c.close();

        return defaultType;
    }

    public static void selectDefaultRegistrationType(RegistrationTypeEnum selectedType){
        Preferences.s.system().put("DefaultRegistrationType", selectedType.getValue());
    }
}
