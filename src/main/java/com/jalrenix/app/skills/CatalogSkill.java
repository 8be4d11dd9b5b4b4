package com.jalrenix.app.skills;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.catalog.CatalogEntry;

/**
 * A skill the dock catalog offers: it opens the entry's dialog.
 */
public class CatalogSkill extends DialogSkill {
    public CatalogSkill(MAssistantService service, CatalogEntry entry) {
        super(entry.getSkillId(), entry.getDialogName(), entry.getTitle(), entry.getDescription(),
                entry.getIconId(), entry.getVersion(), entry.getCategory());
    }
}
