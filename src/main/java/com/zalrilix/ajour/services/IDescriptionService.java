package com.zalrilix.ajour.services;

import java.util.List;
import java.util.UUID;

/**
 * Saves description text with its project level and lists the latest entries.
 */
public interface IDescriptionService extends IBaseService {

    List<String> getLatest();

    void saveDescription(String description, UUID projectLevelId);
}
