/*
 * Wraps one client command for a sync request, copying its type and registration id from a
 * DtoSyncCommand and stamping the target revision.
 */
package com.zalrilix.ajour.sync.request.model;

import com.zalrilix.ajour.commandhandling.Command;
import com.zalrilix.ajour.dto.DtoSyncCommand;

import java.util.UUID;

import org.joda.time.format.ISODateTimeFormat;

public class SyncCommand {
	public String CommandType;
	public Command CommandBody;
	public UUID Id;
	public String ClientTime;
	public int TargetRevision;

	/**
	 * CommandBody is not set here; callers supply it through setBody.
	 */
	public SyncCommand(DtoSyncCommand dtoSyncCommand, int targetRevision){
		CommandType = dtoSyncCommand.CommandType;
		Id = dtoSyncCommand.RegistrationId;
		TargetRevision = targetRevision;
		// Joda's dateTime formatter gives full ISO 8601 with milliseconds and offset; getCreated()
		// must not return null.
		ClientTime = dtoSyncCommand.getCreated().toString(ISODateTimeFormat.dateTime());
	}

	public void setBody(Command commandBody) {
		CommandBody = commandBody;
	}

	public void setType(String commandType) {
		CommandType = commandType;
	}
}
