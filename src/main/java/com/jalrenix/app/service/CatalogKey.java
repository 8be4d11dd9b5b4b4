package com.jalrenix.app.service;

/**
 * Variables of the "catalog" service; the first part of a dotted name.
 */
enum CatalogKey {
  voices, currentSuiteState, assistantListTitle, assistantsListHtml, assistantsReactList, assistants,
  selectedAssistant, selected_suite, selected_config_id, hasAvailableClothes, productInfo
}
