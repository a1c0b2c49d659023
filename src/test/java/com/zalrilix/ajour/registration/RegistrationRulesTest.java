/*
 * Robolectric tests that check, against the in-memory test database, the registration filter
 * clauses, navigation through the project-level hierarchy, how added statuses combine into a
 * registration's current status, and the saved forward-only flag. The helpers level and
 * registration build the fixtures, and both level tests use the static ids TOP, FLOOR and ROOM for
 * a three-deep chain. Each database test calls TestUserDb.open() before it builds any service, and
 * the services take no database argument.
 */
package com.zalrilix.ajour.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.HierarchyEntity;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.services.BlueprintService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.RegistrationTypeHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface;
import com.zalrilix.ajour.util.hierarchy.HierarchyResult;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/** The rules the registration jobs rest on: filter clauses, the level hierarchy, the status rules. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRulesTest {

    /**
     * Random ids are made once per class load, so tests compare them by identity and never by
     * value.
     */
    static final UUID TOP = UUID.randomUUID(), FLOOR = UUID.randomUUID(), ROOM = UUID.randomUUID();

    /**
     * Builds a detached level; the database test copies only id and parent into rows, so depth and
     * description matter only to the hierarchy test.
     */
    static ProjectLevel level(UUID id, UUID parent, int depth, String name) {
        ProjectLevel l = new ProjectLevel();
        l.setId(id);
        l.setParentId(parent);
        l.setDepth(depth);
        l.setDescription(name);
        return l;
    }

    /**
     * Adds a registration for the given property and then sets its ProjectLevelId column; a null
     * level stores SQL NULL so the row sits on no level.
     */
    static UUID registration(SQLiteDatabase db, int property, UUID level) {
        UUID id = UUID.randomUUID();
        TestUserDb.addRegistration(db, id, property, 1);
        ContentValues v = new ContentValues();
        v.put("ProjectLevelId", level == null ? null : level.toString());
        db.update("Registration", v, "Id = ?", new String[]{id.toString()});
        return id;
    }

    @Test
    public void filterClausesSelectLevelTreeDrawingAndRecipients() {
        SQLiteDatabase db = TestUserDb.open();
        // Rows keep only the parent link, so a filter that reaches ROOM from TOP has to walk ROOM
        // to FLOOR to TOP through ParentId.
        for (ProjectLevel l : Arrays.asList(level(TOP, null, 1, "T"), level(FLOOR, TOP, 2, "F"), level(ROOM, FLOOR, 3, "R"))) {
            ContentValues v = new ContentValues();
            v.put("Id", l.getId().toString());
            v.put("ParentId", l.getParentId() == null ? null : l.getParentId().toString());
            v.put("CustomerPropertyId", 1);
            db.insertOrThrow("ProjectLevel", null, v);
        }
        UUID none = registration(db, 1, null), top = registration(db, 1, TOP), room = registration(db, 1, ROOM);
        // The property-2 row on ROOM must never be counted, because every filter below is limited
        // to property 1.
        registration(db, 2, ROOM);
        UUID drawing = UUID.randomUUID();
        RegistrationCoordinate c = new RegistrationCoordinate();
        c.setRegistrationId(room);
        c.setFileId(drawing);
        c.setX(5);
        c.setY(6);
        c.setCustomerPropertyId(1);
        new BlueprintService().addRegistrationCoordinate(c);
        UUID bo = UUID.randomUUID();
        TestUserDb.addUser(db, bo, 2, 1);
        // Only top gets user bo, so the user clause has exactly one row to find.
        new RegistrationService().adjustRegistrationUsers(top, new HashSet<>(Collections.singletonList(bo)), 1, 2);

        RegistrationService service = new RegistrationService();
        // The assertions expect each clause call to leave p1 unchanged; otherwise the QA clause
        // would carry into the drawing query and get(0) would find no row.
        RegistrationFilter p1 = new RegistrationFilter().onProperty(1).withRegistrationType(RegistrationTypeEnum.Defect);
        // Worked count: top sits on TOP and room sits on ROOM below FLOOR below TOP, which makes
        // 2; none has no level and the property-2 row is filtered out.
        assertEquals(2, service.countRegistrations(p1.onProjectLevelOrChildren(TOP)));
        assertEquals(1, service.countRegistrations(p1.onProjectLevel(TOP)));
        assertEquals(none, service.getRegistrations(p1.onProjectLevel(null)).get(0).getId());
        assertEquals(0, service.countRegistrations(p1.withRegistrationType(RegistrationTypeEnum.QA)));
        assertEquals(room, service.getRegistrations(p1.onDrawing(drawing)).get(0).getId());
        // Only room has a coordinate, so none and top remain, which makes 2.
        assertEquals(2, service.countRegistrations(p1.withoutDrawing()));
        assertEquals(top, service.getRegistrations(p1.assignedToUsers(Collections.singletonList(bo))).get(0).getId());
        // User ids win over company ids; every row here is assigned to company 1.
        assertEquals(1, service.countRegistrations(p1.assignedToUsers(Collections.singletonList(bo)).assignedToCompanies(Collections.singletonList(1))));
        // No status has been added to any registration in this test, so Done matches nothing.
        assertEquals(0, service.countRegistrations(p1.onlyStatuses(Collections.singletonList(RegistrationStatus.Done))));
    }

    @Test
    public void hierarchyCountsTheTopLevelAsDepthOne() {
        List<ProjectLevel> levels = Arrays.asList(level(TOP, null, 1, "House"), level(FLOOR, TOP, 2, "Floor"),
                level(ROOM, FLOOR, 3, "Room"), level(UUID.randomUUID(), TOP, 2, "Attic"));
        HierarchyHelper helper = new HierarchyHelper(new HierarchyInterface() {
            public String getNameForHierarchyEntity(HierarchyEntity e, int tag) {
                return ((ProjectLevel) e).getDescription();
            }

            public List<HierarchyEntity> getHierarchyChildren(UUID parentId, int tag) {
                List<HierarchyEntity> children = new ArrayList<>();
                for (ProjectLevel l : levels) {
                    // A null parentId selects the root levels, which here is House only; children
                    // keep list order, so TOP's children come as Floor and then Attic.
                    if (parentId == null ? l.getParentId() == null : parentId.equals(l.getParentId())) children.add(l);
                }
                return children;
            }

            public HierarchyEntity getHierarchyEntityById(UUID id, int tag) {
                for (ProjectLevel l : levels) {
                    if (l.getId().equals(id)) return l;
                }
                return null;
            }
        });
        // Each select or deselect call is preceded by getNamesAndSelections, which builds the
        // levels that the positions refer to.
        helper.getNamesAndSelections(0);
        assertEquals(TOP, helper.selectPositionInLastLevel(0, 0));
        helper.getNamesAndSelections(0);
        // Position 0 among TOP's children [Floor, Attic] gives FLOOR.
        assertEquals(FLOOR, helper.selectPositionInLastLevel(0, 0));
        HierarchyResult r = helper.getNamesAndSelections(0);
        // Three name levels are listed but only two selections, so the last level, Room, is shown
        // unselected.
        assertEquals("[[House], [Floor, Attic], [Room]]", r.getNames().toString());
        assertEquals("[0, 0]", r.getSelections().toString());
        // Removing the FLOOR selection returns TOP, the selection that remains.
        assertEquals(TOP, helper.deselectCurrentSelection(0));
        helper.getNamesAndSelections(0);
        // With only TOP left, deselecting clears it and returns null, and the selected depth falls
        // to 0.
        assertNull(helper.deselectCurrentSelection(0));
        assertEquals(0, helper.getNamesAndSelections(0).getSelectedDepth());
        // An id that getHierarchyEntityById cannot find leaves only the root level in the names.
        helper.setSelectedId(UUID.randomUUID(), 0);
        assertEquals("[[House]]", helper.getNamesAndSelections(0).getNames().toString());
    }

    @Test
    public void statusRulesLetTheOtherPartyShowThroughACancel() {
        SQLiteDatabase db = TestUserDb.open();
        UUID id = registration(db, 1, null);
        AggrRegStatusService service = new AggrRegStatusService();
        // A one-element array lets the lambdas count calls while the local stays effectively
        // final.
        int[] heard = {0};
        service.addRegistrationStatus(id, 1, RegistrationStatus.Done, true, false, () -> heard[0]++);
        assertEquals(RegistrationStatus.Done, service.getCurrentRegistrationStatus(id, false));
        service.addRegistrationStatus(id, 1, RegistrationStatus.Rejected, true, false, () -> heard[0]++);
        assertEquals(RegistrationStatus.Rejected, service.getCurrentRegistrationStatus(id, false));
        // Rejected with the third argument false changes the result from Rejected back to Done,
        // the earlier status.
        service.addRegistrationStatus(id, 1, RegistrationStatus.Rejected, false, false, () -> heard[0]++);
        assertEquals(RegistrationStatus.Done, service.getCurrentRegistrationStatus(id, false));
        service.addRegistrationStatus(id, 1, RegistrationStatus.Done, false, false, () -> heard[0]++);
        // The callback ran once per add, four in all, and getRegistration reports the same status
        // as getCurrentRegistrationStatus.
        assertEquals(RegistrationStatus.Published, service.getCurrentRegistrationStatus(id, false));
        assertEquals(RegistrationStatus.Published, service.getRegistration(id, false).getStatus());
        assertEquals(4, heard[0]);
        // Forward mode on a registration without a forward reports None.
        assertEquals(RegistrationStatus.None, service.getCurrentRegistrationStatus(id, true));
    }

    @Test
    public void forwardsOnlyFlagIsReadFromTheFilterOfThePropertyAndType() {
        TestUserDb.open();
        // isAppInForwardOnlyMode takes no arguments, so the property id and default type must be
        // set before it is read.
        Preferences.Companion.system().put("PropertyId", 1);
        RegistrationTypeHelper.selectDefaultRegistrationType(RegistrationTypeEnum.Defect);
        RegistrationFilterPersistence.Companion.save(new RegistrationFilter().withOnlyForwards(true), 1, RegistrationTypeEnum.Defect);
        assertTrue(RegistrationFilterPersistence.Companion.isAppInForwardOnlyMode());
        // Only Defect has a saved filter with the flag set for property 1, so switching to QA
        // reads false.
        RegistrationTypeHelper.selectDefaultRegistrationType(RegistrationTypeEnum.QA);
        assertFalse(RegistrationFilterPersistence.Companion.isAppInForwardOnlyMode());
    }
}
