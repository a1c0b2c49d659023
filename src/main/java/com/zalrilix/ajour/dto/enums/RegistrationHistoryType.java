package com.zalrilix.ajour.dto.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * History events recorded for a registration, as sender or receiver actions plus publishing. Each
 * event has a fixed integer code from 1 to 7, and from(int) maps a code back to its constant
 * through a map built at class load.
 */
public enum RegistrationHistoryType {

    SenderCancelled(1),
    SenderApproved(2),
    SenderRejected(3),
    ReceiverCancelled(4),
    ReceiverCompleted(5),
    ReceiverRejected(6),
    Published(7)
    ;

    public int getValue() {
        return _value;
    }

    private static final Map<Integer, RegistrationHistoryType> _map = new HashMap<Integer, RegistrationHistoryType>();
    static {
        for (RegistrationHistoryType type : RegistrationHistoryType.values()) {
            _map.put(type.getValue(), type);
        }
    }

    private RegistrationHistoryType(final int value) { _value = value; }

    private int _value;

    /**
     * There is no constant for 0, so from(0) returns null, as does any code above 7.
     */
    public static RegistrationHistoryType from(int i) {
        return _map.get(i);
    }
}
