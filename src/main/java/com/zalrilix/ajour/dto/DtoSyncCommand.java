/*
 * Wraps a Command as a storable record: MapFromCommand copies the command's type name, its JSON
 * body and its aggregate id into the public fields.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.commandhandling.Command;
import com.zalrilix.ajour.util.Ason;

import java.util.UUID;

public class DtoSyncCommand extends UUIDEntity {

    public String CommandType;
    public String CommandBody;
    public UUID RegistrationId;


    public void setBody(String body) {
        CommandBody = body;
    }

    public void setType(String type) {
        CommandType = type;
    }


    /**
     * Maps command to dtosynccommand
     */
    public static DtoSyncCommand MapFromCommand(Command command, int customerPropertyId) {

        DtoSyncCommand dto = new DtoSyncCommand();
        // Simple name only, without the package; for example a class com.x.Foo yields "Foo".
        dto.CommandType = command.getClass().getSimpleName();
        dto.CommandBody = Ason.getInstance().toJson(command);
        // The command's aggregate id is kept under RegistrationId.
        dto.RegistrationId = command.getAggregateId();
        dto.setCustomerPropertyId(customerPropertyId);
        return dto;
    }

}
