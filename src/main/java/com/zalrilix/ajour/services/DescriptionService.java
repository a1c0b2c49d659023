/*
 * Keeps a history of free-text descriptions keyed by their exact text. saveDescription either
 * refreshes the LastUse time of an existing row with the same text or inserts a new one. getLatest
 * returns the texts of the most recently used rows.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Description;
import com.zalrilix.ajour.repositories.DescriptionRepository;
import com.zalrilix.ajour.repositories.IDescriptionRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class DescriptionService extends BaseService implements IDescriptionService {
    /**
     * Row limit for getLatest, kept as a string because the repository takes the limit that way.
     */
    private static final String DESCRIPTION_HISTORY_LIMIT = "100";
    private IDescriptionRepository _descriptionRepository;

    public DescriptionService() {
        this._descriptionRepository = new DescriptionRepository();
    }

    @Override
    public void saveDescription(String description, UUID projectLevelId) {
        // Null or empty text is ignored. Matching is on text alone, so an existing row keeps its
        // original project level even when the text is saved again from another level.
        if (description != null && !description.equals("")) {
            String where = "Description = ?";
            Description existingDescription = _descriptionRepository.getWhereSingle(where, new String[]{description});
            if (existingDescription != null) {
                existingDescription.setLastUse(DateTime.now());
                _descriptionRepository.updateObject(existingDescription);
            } else {
                Description desc = new Description();
                desc.setDescription(description);
                desc.setProjectLevelId(projectLevelId);
                desc.setLastUse(DateTime.now());
                _descriptionRepository.insert(desc);
            }
        }
    }

    @Override
    public List<String> getLatest() {
        List<String> res = new ArrayList<>();
        // Newest LastUse first, at most 100 entries, each mapped to its text only.
        List<Description> descriptions = _descriptionRepository.getOrderedLimited("LastUse DESC", DESCRIPTION_HISTORY_LIMIT);
        for (Description desc : descriptions) {
            res.add(desc.getDescription());
        }
        return res;
    }
}
