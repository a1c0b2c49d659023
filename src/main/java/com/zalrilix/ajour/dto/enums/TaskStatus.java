/*
 * Groups two status enums for tasks. TaskBasicStatus holds stored numeric codes 0 to 4 and has a
 * lookup from code to constant. TaskExtendedStatus has no numeric value and gives each status the
 * drawable resource id of its status image. No conversion between the two enums is shown in this
 * class.
 */
package com.zalrilix.ajour.dto.enums;

import com.zalrilix.ajour.R;

import java.util.HashMap;
import java.util.Map;

public class TaskStatus {

    public enum TaskBasicStatus {

        Empty(0),
        Activated(1),
        CompletedInTime(2),
        CompletedLate(3),
        Rejected(4)
        ;

        public int getValue() {
            return _value;
        }

        /**
         * Filled once at class load from all constants, keyed by their codes.
         */
        private static final Map<Integer, TaskBasicStatus> _map = new HashMap<Integer, TaskBasicStatus>();
        static {
            for (TaskBasicStatus type : TaskBasicStatus.values()) {
                _map.put(type.getValue(), type);
            }
        }

        private TaskBasicStatus(final int value) { _value = value; }

        private int _value;

        /**
         * Returns null for any code outside 0 to 4. For example, from(5) gives null and from(2)
         * gives CompletedInTime.
         */
        public static TaskBasicStatus from(int i) {
            return _map.get(i);
        }
    }

    /**
     * Carries no stored code, so it can only be identified by name or ordinal, and reordering the
     * constants changes their ordinals.
     */
    public enum TaskExtendedStatus {

        UNKNOWN {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_unknown;
            }
        },
        LATE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_late;
            }
        },
        CURRENT {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_current;
            }
        },
        ACTIVE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_active;
            }
        },
        REJECTED {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_rejected;
            }
        },
        DONE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_done;
            }
        },
        ACTIVEBUTLATE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_activebutexpired;
            }
        },
        COMPLETEDBUTLATE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_donebutexpired;
            }
        },
        FUTURE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_future;
            }
        }
        ;

        /**
         * Every constant overrides this method, so adding a status also means adding its drawable.
         */
        public abstract int getStatusImageId();
    }
}
