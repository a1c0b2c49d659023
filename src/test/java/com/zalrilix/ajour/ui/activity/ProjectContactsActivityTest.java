/*
 * Robolectric test of the project-contacts flow from the navigation drawer through to a phone
 * dial. It writes one property, two companies and three users straight into the test user database
 * and selects the property in the system preferences. The drawer's contacts item is fired from a
 * bare host activity, and the intent it starts is captured and used to build
 * ProjectContactsActivity. The test then checks the header and the row order, clicks a user row,
 * accepts the confirmation dialog and reads the dial intent. rowTexts and rowText read a row's
 * label from either its company-name or its user-name view.
 */
package com.zalrilix.ajour.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectContactsActivityTest {

    @Test
    public void drawerOpensTheContactsOfThePropertyAndDialsTheChosenUser() {
        // The seed's property, companies and users (stubs/server/seed.json), as a sync stores them.
        SQLiteDatabase db = TestUserDb.open();
        ContentValues p = new ContentValues();
        p.put("Id", 7);
        p.put("CustomerPropertyId", 1);
        p.put("Name", "Havneparken");
        db.insertOrThrow("Property", null, p);
        // Company 2 is added before company 1, so the order checked below comes from the screen
        // sorting by name, not from insertion order.
        addCompany(db, 2, "Holm Maler ApS");
        addCompany(db, 1, "Berg Byg A/S");
        addUser(db, "11111111-1111-4111-8111-111111111111", "Anna", "Berg", 1, "11111111", 1);
        addUser(db, "22222222-2222-4222-8222-222222222222", "Bo", "Holm", 2, "22222222", 1);
        // Ida is inactive (Active 0), so she is expected to be absent from the list even though
        // she belongs to company 2.
        addUser(db, "33333333-3333-4333-8333-333333333333", "Ida", "Old", 2, "33333333", 0);
        // Matches the Id of the property row above, which is why the header shows "Havneparken".
        Preferences.Companion.system().put("PropertyId", 7);

        // The drawer's Contacts item starts the screen for the selected property.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup menu is used only to inflate the navigation menu and get a real MenuItem for
        // the contacts entry.
        PopupMenu menu = new PopupMenu(host, new View(host));
        menu.inflate(R.menu.navigation);
        new SlidingMenu(host).onNavigationItemSelected(menu.getMenu().findItem(R.id.contacts));
        // Robolectric records the started intent instead of launching it, so the screen is built
        // from it next.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectContactsActivity.class.getName(), started.getComponent().getClassName());

        ProjectContactsActivity screen = Robolectric.buildActivity(ProjectContactsActivity.class, started).setup().get();
        assertEquals("Havneparken", ((TextView) screen.findViewById(R.id.project_label_project)).getText().toString());
        ViewGroup list = screen.findViewById(R.id.contacts_list);
        // Companies sorted by name, each followed by its active users.
        assertEquals(Arrays.asList("Berg Byg A/S", "Anna Berg", "Holm Maler ApS", "Bo Holm"), rowTexts(list));

        // Company rows are skipped by the id check. If no user row reads "Bo Holm", bo stays null
        // and the click below throws.
        View bo = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).getId() == R.id.linear_child_row && rowText(list.getChildAt(i)).equals("Bo Holm"))
                bo = list.getChildAt(i);
        bo.performClick();
        // The latest dialog is the confirmation opened by the row click; its positive button
        // starts the dial.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the confirmation posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // tel: followed by the phone number stored for Bo, 22222222.
        assertEquals("tel:22222222", dial.getDataString());
    }

    private static List<String> rowTexts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(rowText(list.getChildAt(i)));
        return texts;
    }

    private static String rowText(View row) {
        TextView name = row.findViewById(R.id.contacts_list_company_name);
        // User rows have no company-name view, so the user-name view is the fallback. A row with
        // neither view throws here.
        if (name == null)
            name = row.findViewById(R.id.contacts_list_user_name);
        return name.getText().toString();
    }

    private static void addCompany(SQLiteDatabase db, int id, String name) {
        ContentValues v = new ContentValues();
        v.put("Id", id);
        v.put("Name", name);
        // CustomerPropertyId 1 matches the property row's CustomerPropertyId, as it does for every
        // user below.
        v.put("CustomerPropertyId", 1);
        db.insertOrThrow("Company", null, v);
    }

    private static void addUser(SQLiteDatabase db, String id, String first, String last, int companyId, String phone, int active) {
        ContentValues v = new ContentValues();
        v.put("Id", id);
        v.put("FirstName", first);
        v.put("LastName", last);
        v.put("CompanyId", companyId);
        v.put("PhoneNumber", phone);
        v.put("CustomerPropertyId", 1);
        v.put("Active", active);
        db.insertOrThrow("User", null, v);
    }
}
