/*
 * Drives FilterActivity on a seeded database and reads back what RegistrationFilterPersistence
 * stored for each property and registration type. One test unticks a user in the receiver-user
 * dialog. The other stores a company filter for property 7, switches the screen to property 8 and
 * confirms. row() inserts the rows, and ForwardFilterProjectJobsTest's helpers find and tap the
 * screen's rows.
 */
package com.zalrilix.ajour.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.ui.viewmodels.FilterAdapterItem;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Takes column names and values in turns and stores each value as its String.valueOf text, so
     * ints and UUIDs become strings. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException at the missing value.
     */
    private static void row(SQLiteDatabase db, String table, Object... columnsAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            v.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        db.insertOrThrow(table, null, v);
    }

    @Test
    public void pickedUserIsTheOneWhoseNameWasTicked() {
        SQLiteDatabase db = TestUserDb.open();
        row(db, "Property", "Id", 7, "CustomerPropertyId", 7, "Name", "P");
        // Property 7 gets a permission row named ConstructionPDA.
        row(db, "Permission", "Id", 1, "CustomerPropertyId", 7, "Name", "ConstructionPDA");
        row(db, "Company", "Id", 10, "CustomerPropertyId", 7, "Name", "C");
        UUID al = UUID.randomUUID();
        // This user's first name starts with a small letter, yet it is the first entry of the
        // dialog.
        row(db, "User", "Id", al, "FirstName", "al", "LastName", "Dam", "CompanyId", 10, "CustomerPropertyId", 7, "Active", 1);
        row(db, "User", "Id", UUID.randomUUID(), "FirstName", "Anna", "LastName", "Berg", "CompanyId", 10, "CustomerPropertyId", 7, "Active", 1);

        // The extras give the property and registration type that the stored filter is keyed by.
        Intent intent = new Intent(AjourApplication.getContext(), FilterActivity.class)
                .putExtra("PropertyId", 7).putExtra("RegistrationType", RegistrationTypeEnum.Defect);
        // setup runs the activity through create, start and resume, so the lists are filled before
        // their rows are read.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ListView rows = filter.findViewById(R.id.filter_list);
        int userRow = ForwardFilterProjectJobsTest.filterRowIndex(filter, FilterAdapterItem.FilterAdapterItemType.RECEIVER_USER);
        // Clicking the receiver-user row opens a multiple-choice dialog; idling the main looper
        // lets the dialog appear.
        rows.performItemClick(rows.getAdapter().getView(userRow, null, rows), userRow, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Shown as "al Dam", "Anna Berg" (case ignored), all ticked: untick Anna Berg.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 is the second user in the dialog's order.
        shadowOf(choice).clickOnItem(1);
        // The positive button applies the choice to the screen; the OK toolbar button after it
        // stores the filter.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ForwardFilterProjectJobsTest.tap(filter.findViewById(R.id.filter_button_ok));

        // The stored filter names only the first user's id, as a one-element list.
        assertEquals(Collections.singletonList(al),
                RegistrationFilterPersistence.Companion.restore(7, RegistrationTypeEnum.Defect).getReceiverUserIds());
    }

    @Test
    public void switchingPropertyKeepsNoCriteriaOfTheOldOne() {
        SQLiteDatabase db = TestUserDb.open();
        for (int p : new int[] { 7, 8 }) {
            row(db, "Property", "Id", p, "CustomerPropertyId", p, "Name", "P" + p);
            // Both properties get a Permission row with Id 1; the two rows differ only in
            // CustomerPropertyId.
            row(db, "Permission", "Id", 1, "CustomerPropertyId", p, "Name", "ConstructionPDA");
            // The company ids come out as 70 and 80.
            row(db, "Company", "Id", p * 10, "CustomerPropertyId", p, "Name", "C" + p);
            row(db, "User", "Id", UUID.randomUUID(), "FirstName", "U", "LastName", "" + p, "CompanyId", p * 10, "CustomerPropertyId", p, "Active", 1);
        }
        // The filter for property 7, naming company 70, is stored before the screen opens.
        RegistrationFilterPersistence.Companion.save(new RegistrationFilter().withRegistrationType(RegistrationTypeEnum.Defect).onProperty(7)
                .assignedToCompanies(Collections.singletonList(70)), 7, RegistrationTypeEnum.Defect);

        Intent intent = new Intent(AjourApplication.getContext(), FilterActivity.class)
                .putExtra("PropertyId", 7).putExtra("RegistrationType", RegistrationTypeEnum.Defect);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ListView projects = filter.findViewById(R.id.list_projects);
        // getView without a convertView builds each row anew. Clicking layout_row on the row that
        // shows P8 switches the screen to property 8.
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            View row = projects.getAdapter().getView(i, null, projects);
            if (ForwardFilterProjectJobsTest.hasText(row, "P8")) {
                row.findViewById(R.id.layout_row).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ForwardFilterProjectJobsTest.tap(filter.findViewById(R.id.filter_button_ok));

        // Property 8 gets no company criterion, and property 7's stored filter still names company
        // 70.
        assertNull(RegistrationFilterPersistence.Companion.restore(8, RegistrationTypeEnum.Defect).getReceiverCompanyIds());
        assertEquals(Collections.singletonList(70),
                RegistrationFilterPersistence.Companion.restore(7, RegistrationTypeEnum.Defect).getReceiverCompanyIds());
    }
}
