/*
 * Provides lazily created, shared Gson instances configured with adapters for Joda date types and
 * several domain enums, and writes null fields explicitly. getInstance gives compact output and
 * getPrettyInstance gives indented output. Both are built from the same makeBuilder settings, so
 * an adapter added there applies to both.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@SuppressWarnings("SpellCheckingInspection")
public class Ason {

	/**
	 * Each instance is created on its first request and reused afterwards; the pretty one is kept
	 * separately.
	 */
	private static Gson _gson = null;
	private static Gson _pretty = null;

	private Ason() {
	}

    /**
     * Each Joda type gets a deserializer and a serializer registered separately, while the enum
     * and status types get deserializers only.
     */
    private static GsonBuilder makeBuilder() {
		return new GsonBuilder()
		.registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
				.registerTypeAdapter(LocalDate.class, new LocalDateDeserializer())
				.registerTypeAdapter(LocalDate.class, new LocalDateSerializer())
				.registerTypeAdapter(TaskGroup.TaskTypeEnum.class, new TaskGroupEnumDeserializer())
                .registerTypeAdapter(TaskStatus.TaskBasicStatus.class, new TaskStatusEnumDeserializer())
				.registerTypeAdapter(RegistrationTypeEnum.class, new RegistrationTypeEnumDeserializer())
				.registerTypeAdapter(RegistrationHistoryType.class, new RegistrationHistoryTypeDeserializer())
				.registerTypeAdapter(RegistrationStatus.class, new RegistrationStatusDeserializer())
				.serializeNulls();
	}

	public static Gson getInstance(){
		if (_gson == null){
			_gson = makeBuilder().create();
		}

		return _gson;
	}

	public static Gson getPrettyInstance(){
		if (_pretty == null){
			_pretty = makeBuilder().setPrettyPrinting().create();
		}

		return _pretty;
	}
}
