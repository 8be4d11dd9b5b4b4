/*
 * Builds the assistant list for display by pairing each assistant held by the catalog service with
 * a row template from a string-array resource and formatting the assistant's title into that row.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.AssistantListSource;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Поставщик списка имён ассистентов.
 */
final class AssistantNameProvider implements AssistantListSource {

    AssistantNameProvider(CatalogService service) {
        this.service = service;
    }

    private CatalogService service;

    @Override
    public final List<AssistantListItem> getItems() {
        List<AssistantListItem> items = new ArrayList<>();
        List<String> template = Arrays.asList(service.context.getResources().getStringArray(R.array.assistant_name_list_item_template));
        Iterator<String> iterator = template.iterator();

        // шаблоны строк используются по кругу
        for (Assistant a : (List<Assistant>) service.assistants) {
            // Templates are reused in a cycle: with three templates and five assistants, the
            // fourth and fifth assistants get templates one and two again. The array needs at
            // least one entry, or next() throws NoSuchElementException.
            if (!iterator.hasNext()) iterator = template.iterator();
            String row = iterator.next();
            AssistantListItem item = new AssistantListItem();
            item.setText(String.format(row, a.getTitle()));
            items.add(item);
        }
        return items;
    }

}
