/*
 * Serves the catalog keys and actions of the assistant: the list of assistants, the suites of the
 * current assistant with a purchase state for each, product status and buying. invokeAction loads
 * data through AssistantRepository into the fields assistants, suits, suitStates and
 * productInfoTable, and moves suitIndex when journal pages turn. getValue then reads those fields
 * by dotted keys. So retrieveSuitesForCurrentAssistant or updateSuitesForCurrentAssistant must run
 * before selected_suite, selected_config_id or currentSuiteState are read, and retreiveProductInfo
 * must run before productInfo. Unknown keys go to BaseService.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.SocialServiceInterface;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.journal.JournalController;
import com.jalrenix.app.statemachine.AssetLoader;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.AssistantStorage;
import com.jalrenix.app.service.assistant.BaseProduct;
import com.jalrenix.app.service.assistant.CartItem;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.service.assistant.Suite;
import com.jalrenix.app.service.download.DownloadException;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.skills.variables.types.StringTable;
import com.jalrenix.app.wardrobe.WardrobeActivity;
import com.jalrenix.voice.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CatalogService extends BaseService implements SocialServiceInterface {


  /**
   * Filled by retreiveAssistants, getAssistants or findAssistant; getValue reads it 1-based, so
   * "assistants.1" is the element at index 0.
   */
  List assistants;
  AssistantRepository productRepository;

  private StringTable productInfoTable;
  private Assistant selectedAssistant;
  /**
   * Position in suits. updateSuits(true) resets it to 0, nextSuit and previousSuit wrap it around,
   * and getCurrentSuit puts it back to 0 when it is past the end.
   */
  private int suitIndex;
  private List suits;
  /**
   * Maps each Suite to its SuiteState and is rebuilt by updateSuitStates. Lookups rely on Suite's
   * equals and hashCode.
   */
  private HashMap suitStates;
  /**
   * Created on first getProduct call. Null results are cached too, so an alias that was not found
   * keeps returning null from the cache.
   */
  private HashMap productCache;

  private AssistantPreferenceReader profileHelper;

  /**
   * Only suitStates is made here; productRepository and profileHelper are set in initServices,
   * which must run before getValue or invokeAction use them.
   */
  public CatalogService(MAssistantService callback) {
    super(callback);
    suitStates = new HashMap();
  }

  @Override
  public final void initServices() {
    super.initServices();
    profileHelper = AssistantPreferenceReader.getInstance(context);
    productRepository = AssistantRepository.getInstance(context);
  }

  @Override
  public final String getName() {
    return "catalog";
  }

  @Override
  public final Object getValue(String key) {

    Object result = null;

    // The first dotted segment selects the CatalogKey, and a second segment, if present, is an
    // index or a property; e.g. "assistants.2" selects the second assistant.
    String[] parts = key.split("\\.");

    CatalogKey catalogKey = null;
    try {
      // valueOf throws for names that are not CatalogKey constants, so those keys are handled by
      // the base class.
      catalogKey = CatalogKey.valueOf(parts[0]);
    } catch(IllegalArgumentException e) {
      return super.getValue(key);
    }

    switch (catalogKey) {



      case voices:
        // The switch is on a fixed constant, so the VOICES branch runs and each read returns a new
        // VoiceListProvider.
        switch (AssistantCategory.VOICES) {
          case VOICES:
            result = new VoiceListProvider(this, (byte) 0);
            break;
          default:
            throw new IllegalArgumentException((new StringBuilder()).append("NOT supported filter ").append(AssistantCategory.VOICES).toString());
        }
        return result;
      case currentSuiteState:
        // Gives "error" when suits are not loaded or no suite is at the current index.
        result = getCurrentSuite().toString();
        return result;

      case assistantListTitle:
        result = context.getString(R.string.assistant_list_title);
        return result;

      case assistantsListHtml:
        result = buildAssistantsHtml();
        break;

      case assistantsReactList:
        result = new AssistantNameProvider(this);
        return result;

      case assistants:

        result = null;

        if(parts.length < 2) {
          result = assistants;
        } else {
          // The index is 1-based and must be numeric; an index above the list size gives null,
          // e.g. "assistants.5" with 3 assistants.
          int assistantNo = Integer.parseInt(parts[1]);
          if(assistants == null) {
            result = null;
          } else if(assistants.size() < assistantNo) {
            result = null;
        		Object[] arrayOfObject = new Object[2];
        		arrayOfObject[0] = Integer.valueOf(assistants.size());
        		arrayOfObject[1] = Integer.valueOf(assistantNo);
          } else {
            result = assistants.get(assistantNo - 1);
          }
        }

        break;

      case selectedAssistant:
        if(selectedAssistant == null) {
          result = null;
        } else {
          if(parts.length < 2) {
            result = selectedAssistant;
          } else {
            // A second segment is looked up as a property of the selected assistant by
            // getValueByKey.
            result = selectedAssistant.getValueByKey(parts[1]);
       		Object[] arrayOfObject = new Object[3];
       		arrayOfObject[0] = selectedAssistant.getTitle();
       		arrayOfObject[1] = parts[1];
       		arrayOfObject[2] = result;
          }
        }
        break;


      case selected_suite:
        // Needs suits loaded and suitIndex in range, as left by updateSuits and the suit
        // navigation methods.
        result = suits.get(suitIndex);
        break;

      case selected_config_id:
        result = ((Suite) suits.get(suitIndex)).getConfigId();
        break;

      case hasAvailableClothes:
        boolean hasClothes = false;
        if(suits != null) {
      		Object[] arrayOfObject = new Object[1];
      		arrayOfObject[0] = Integer.valueOf(suits.size());
          // Needs at least two suites, e.g. a single suite gives false.
          hasClothes = suits.size() > 1;
        }
        result = hasClothes;
        break;

      case productInfo:
        result = productInfoTable;
        break;

      default:
        result = super.getValue(key);
    }

    return result;
  }

  /**
   * Checks suits before calling getCurrentSuit, which reads suits.size() directly.
   */
  public final SuiteState getCurrentSuite() {
    if(suits == null || getCurrentSuit() == null) {
      return SuiteState.error;
    }
    return getSuiteState(suitIndex);
  }

  /**
   * A suite with no entry in suitStates, e.g. because states were not computed yet, shows
   * "unsolvable_error" and is reported as error.
   */
  private SuiteState getSuiteState(int i) {
    SuiteState state = SuiteState.installed;
    Suite suite = (Suite)suits.get(i);
    if(suite == null || !suitStates.containsKey(suite)) {
        service.getErrorService().showError("unsolvable_error");
        state = SuiteState.error;
    }
    else {
        state = (SuiteState)suitStates.get(suite);
    }
    return state;
  }

  @Override
  public final void setValue(String key, Object value) {
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = key;
    arrayOfObject[1] = String.valueOf(value);
    CatalogKey catalogKey = null;
    try {
      catalogKey = CatalogKey.valueOf(key);
    } catch(IllegalArgumentException e) {
      super.setValue(key, value);
      return;
    }

    switch (catalogKey) {
      case selectedAssistant:
        // Only an Assistant value replaces selectedAssistant; any other value is ignored.
        if(!(value instanceof Assistant)) {
	   		 Object[] arrayOfObject2 = new Object[1];
    		 arrayOfObject2[0] = value;
          break;
        }

        selectedAssistant = (Assistant)value;
        productRepository.isPurchased(((Assistant)selectedAssistant).getId());
        break;

      default:
        super.setValue(key, value);
    }
  }

  /**
   * First tries the assistant saved under "current_assistant_product". If none is saved, it asks
   * the repository for the profile's current alias and saves the result, so
   * getCurrentAssistantSuits can later load it from storage. Returns false when the lookup throws
   * or finds nothing.
   */
  private boolean ensureCurrentAssistant() {

    boolean success = true;

    Assistant currentAssistant =
        AssistantStorage.loadAssistant(context,
            "current_assistant_product");

    if(currentAssistant == null) {
      try {

        String currentAssistantaAlias = profileHelper.getCurrentAssistantAlias(context);

        currentAssistant = productRepository.getAssistant(currentAssistantaAlias);
      } catch (ProductException e) {
        return false;
      }

      if(currentAssistant == null) {
        success = false;
      } else {
        AssistantStorage.saveAssistant(context, currentAssistant,
            "current_assistant_product");
      }
    }

    return success;
  }

  @Override
  public final Object invokeAction(Activity activity, String action, Object value) {



	 		Object[] actionArgs = new Object[1];
	 		actionArgs[0] = action;


    Object result = null;

    // valueOf throws IllegalArgumentException for an action that is not a ServiceCommand2
    // constant; only listed constants reach the default branch.
    ServiceCommand2 actionCommand = ServiceCommand2.valueOf(action);

    CartItem cartItem = null;
    // The value is either a CartItem or something whose string form is used as a product alias,
    // depending on the action.
    if(value instanceof CartItem) {
      cartItem = (CartItem)value;
    }

    boolean isPurchaseSuccess;
    switch (actionCommand) {
      case buy:
        if(cartItem != null) {
          // A CartItem is bought by its id directly; otherwise the alias is resolved through the
          // cached getProduct first.
          result = buyProduct(cartItem.getId());
          break;
        }

        String buyAlias = String.valueOf(value);
        if(StringUtils.isEmpty(buyAlias)) {
          result = false;
          break;
        }

        BaseProduct productToBuy;
        try {
          productToBuy = getProduct(buyAlias);
        } catch (ProductException e) {
          result = false;
          break;
        }

        if(productToBuy == null) {
          result = false;
          break;
        }

        result = buyProduct(productToBuy.getId());
        break;

      case isAvailable:
        if(cartItem != null) {
          result = productRepository.isPurchased(cartItem.getId());
          break;
        }
        result = false;
        break;

      case isFree:
        if(cartItem != null) {
          // True only for an item priced at zero or less that is not yet purchased.
          if(cartItem.getPrice() > 0) {
            result = false;
            break;
          }
          result = !productRepository.isPurchased(cartItem.getId());
          break;
        }
        result = false;
        break;

      case retreiveAssistants:


        // The alias comes from the profile service's preferences and selects which assistants the
        // repository returns.
        String currentAssistantaAlias = ((com.jalrenix.app.service.ProfileService) service.getService("profile")).getPreferences().getCurrentAssistantAlias(context);

        String assistantAlias = currentAssistantaAlias;

        // The current assistant must be stored before the list is loaded; on failure assistants is
        // left unchanged.
        if(!ensureCurrentAssistant()) {

          isPurchaseSuccess = false;
          result = isPurchaseSuccess;
          return result;
        }

        assistants = productRepository.getAssistants(assistantAlias);

        if(assistants != null) {
        		 Object[] arrayOfObject2 = new Object[1];
        		 arrayOfObject2[0] = Integer.valueOf(assistants.size());
        }

        // True only when at least one assistant came back.
        result = assistants != null && !assistants.isEmpty();
        break;

      case retrieveSuitesForCurrentAssistant:


        // true resets the index to 0 for a fresh view; the update keeps the current index, and
        // getCurrentSuit resets it if the list got shorter.
        result =  updateSuits(true);
        break;

      case updateSuitesForCurrentAssistant:
        result = updateSuits(false);
        break;

      case turnMagazinePage:
        if(activity instanceof Main) {
          JournalController journalController = ((Main)activity).getJournal();
          if(journalController == null) {
            result =false;
          } else {
            // The index moves before the journal is flushed, so the flush sees the new suite; the
            // flush runs through runOnUiThread.
            advanceSuit();
            activity.runOnUiThread(new FlushJournalRunnable(this, journalController));
            result = true;
          }
        } else {
        result =false;
        }
        break;

      case turnMagazinePageToPurchase:
        if(activity instanceof Main) {
          JournalController journalController = ((Main)activity).getJournal();
          if(journalController == null) {

            result =false;
            return result;
          }

          // Jumps to the first suite whose state is can_buy; e.g. states [used, free, can_buy] set
          // suitIndex to 2. With none, it turns the page as turnMagazinePage does.
          boolean foundSuiteForSale = false;
          if(suits != null && !suits.isEmpty()) {
            String canBuy = SuiteState.can_buy.toString();
            for(int i = 0; i < suits.size(); i++) {
              if(canBuy.equals(getSuiteState(i).toString())) {
                foundSuiteForSale = true;
                suitIndex = i;
                break;
              }
            }

            if(!foundSuiteForSale) {
              advanceSuit();
            }

            activity.runOnUiThread(new FlushJournalTask(this, journalController));

            result =true;
          } else {
          result =false;
          }

        } else {
        result =false;
        }
        break;

      case showWardrobe:
        Intent wardrobe = new Intent(context, WardrobeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing WardrobeActivity in the task is reused and the
        // activities above it are finished.
        wardrobe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if(activity != null) {
          activity.startActivity(wardrobe);
          result =true;
        } else {
          result =false;
        }
        break;


      // Checks run in order: empty alias, lookup failure or null product give not_exists;
      // purchased gives available even at price 0; price 0 gives free; otherwise not_available.
      case getProductStatus:
        String alias = String.valueOf(value);
        if(StringUtils.isEmpty(alias)) {
          result =ProductStatus.not_exists.toString();
          return result;
        }

        BaseProduct baseProduct = null;
        try {
          baseProduct = getProduct(alias);
        } catch (Exception e) {
     		 Object[] arrayOfObject2 = new Object[1];
     		 arrayOfObject2[0] = e;
          result = ProductStatus.not_exists.toString();
          return result;
        }

        if(baseProduct == null) {
          result = ProductStatus.not_exists.toString();
          return result;
        }

        if(productRepository.isPurchased(baseProduct.getId())) {
          result =ProductStatus.available.toString();
          return result;
        }

        if(baseProduct.getPrice() == 0) {
          result =ProductStatus.free.toString();
          return result;
        }

        result =ProductStatus.not_available.toString();
        break;

      case getProductStatusProd:
        // Same order as getProductStatus, but on a CartItem passed in, so no lookup is needed.
        if(cartItem == null) {
          result =ProductStatus.not_exists.toString();
          return result;
        }

        if(productRepository.isPurchased(cartItem.getId())) {
          result =ProductStatus.available.toString();
          return result;
        }

        if(cartItem.getPrice() == 0) {
          result =ProductStatus.free.toString();
          return result;
        }

        result =ProductStatus.not_available.toString();
        break;

      case retreiveProductInfo:
        String alias2 = String.valueOf(value);
        if(StringUtils.isEmpty(alias2)) {
          result =false;
          return result;
        }

        BaseProduct baseProduct2 = null;
        try {
          baseProduct2 = getProduct(alias2);
        } catch (Exception e) {
     		 Object[] arrayOfObject2 = new Object[1];
     		 arrayOfObject2[0] = e;
          result =false;
          return result;
        }

        if(baseProduct2 == null) {
          result =false;
          return result;
        }

        // Replaces the table with one row of strings (alias, id, cat, title, desc, price), read
        // back through the productInfo key. On any earlier failure the previous table stays.
        productInfoTable = new StringTable();
        HashMap row = new HashMap();
        row.put("alias", alias2);
        row.put("id", String.valueOf(baseProduct2.getId()));
        row.put("cat", baseProduct2.getCategory());
        row.put("title", baseProduct2.getTitleText());
        row.put("desc", baseProduct2.getDescription());
        row.put("price", String.valueOf(baseProduct2.getPrice()));
        productInfoTable.add(row);

        result =true;
        break;



      case checkSuitsUpdates:
        CheckResult checkResult = null;

        if(!ensureCurrentAssistant()) {
          checkResult = CheckResult.fail;
        } else {
          List list = getCurrentAssistantSuits();
          if(list == null || list.isEmpty()) {
            checkResult = CheckResult.fail;
          } else {
            // The count is stored per assistant, e.g. alias "default" gives the key
            // "previous_suits_count_default".
            String currentAssistantAlias = profileHelper.getCurrentAssistantAlias(context.getApplicationContext());
            String oldSuitsCountKey = String.format("previous_suits_count_%s",
                new Object[] {
                  currentAssistantAlias
                });

            PreferenceStore preferenceStore = PreferenceStore.getInstance(service.getApplicationContext());
            // -1 marks that no count was stored before.
            int oldSuitsCount = preferenceStore.getInt(oldSuitsCountKey, -1);
            int newSuitsCount = list.size();

            // The new count is saved before the comparison, so the next check compares against
            // this call's count.
            preferenceStore.put(oldSuitsCountKey, Integer.valueOf(list.size()));

   	 		 Object[] arrayOfObject2 = new Object[3];
   	 		 arrayOfObject2[0] = oldSuitsCount;
   	 		 arrayOfObject2[1] = newSuitsCount;
   	 		 arrayOfObject2[2] = oldSuitsCountKey;

            // A first check reports nochange; e.g. 3 stored and 5 now gives more, and 5 stored and
            // 3 now gives less.
            if(oldSuitsCount == -1 || oldSuitsCount == newSuitsCount) {
              checkResult = CheckResult.nochange;
            } else if(newSuitsCount > oldSuitsCount) {
              checkResult = CheckResult.more;
            } else {
              checkResult = CheckResult.less;
            }
          }
        }
        result = checkResult.toString();
        break;




      default:
        result = super.invokeAction(activity, action, value);
    }

    return result;
  }

  /**
   * Returns the cached result for the alias when one exists, else queries the repository and
   * caches whatever comes back; ProductException passes to the caller uncached.
   */
  public final BaseProduct getProduct(String alias) throws ProductException {
    BaseProduct baseProduct;
    if(productCache != null && productCache.containsKey(alias)) {
      baseProduct = (BaseProduct) productCache.get(alias);
    } else {
      baseProduct = productRepository.findProduct(alias);

      if(productCache == null)
        productCache = new HashMap();

      productCache.put(alias, baseProduct);
    }

    return baseProduct;
  }

  /**
   * Steps forward unless on the last suite, then steps back; e.g. with 3 suites, index 2 goes to
   * 1, and a single suite stays at 0.
   */
  private void advanceSuit() {
    if(!isLastSuit())
      nextSuit();
    else
    if(!isFirstSuit())
      previousSuit();
  }

  /**
   * Fetches the suite list from the repository and downloads each suite's image through
   * ImageDownloader, storing the local path on the suite. Returns null for a null assistant, a
   * repository exception or a null list.
   */
  public final List getSuitsForAssistant(Assistant assistant) {

    if(assistant == null) {
      return null;
    }

    List suites = null;
    try {
      suites = (List)productRepository.getSuites(assistant.getId());
    } catch (ProductException e1) {
      return suites;
    }
    Iterator iterator;
    if(suites == null)
      return null;
    // suites whose image cannot be fetched are dropped
    for(iterator = suites.iterator(); iterator.hasNext();) {
      Suite suite = (Suite)iterator.next();
      String imageUrl = suite.getImageUrl();
      String localThumb = null;
      try {
        localThumb = ImageDownloader.download(imageUrl, null, service);
      } catch (DownloadException e) {
      } catch (IOException e) {
      }
      if(localThumb != null) {
        suite.setImagePath(localThumb);
      } else {
     		 Object[] arrayOfObject = new Object[1];
     		 arrayOfObject[0] = imageUrl;
        iterator.remove();
      }
    }

    		 Object[] arrayOfObject2 = new Object[1];
    		 arrayOfObject2[0] = Integer.valueOf(suites.size());

    return suites;
  }

  /**
   * Depends on the assistant saved by ensureCurrentAssistant under "current_assistant_product".
   */
  public final List getCurrentAssistantSuits() {
    Assistant currentAssistant =
        AssistantStorage.loadAssistant(context,
            "current_assistant_product");
    return currentAssistant == null ? null : getSuitsForAssistant(currentAssistant);
  }

  /**
   * Synchronized on this instance, so two updates cannot interleave their writes to suits and
   * suitStates. An empty or missing list shows "unsolvable_error" and returns false.
   */
  private synchronized boolean updateSuits(boolean replaceSelectedSuitIndex) {
    if(replaceSelectedSuitIndex) {
      suitIndex = 0;
    }

    suits = getCurrentAssistantSuits();

    boolean updateSuitSuccessful = false;

    if(suits == null || suits.isEmpty()) {
      updateSuitSuccessful =false;

      service.getErrorService().showError("unsolvable_error");

    } else {
   		 Object[] args1 = new Object[1];
   		 args1[0] = Integer.valueOf(suits.size());
      updateSuitSuccessful = updateSuitStates();
    }

    return updateSuitSuccessful;
  }

  private boolean updateSuitStates() {
    boolean result = true;

    // Cleared first, so suites that have disappeared since the last update lose their states.
    suitStates.clear();

    if(suits == null || suits.isEmpty()) {
      result = false;
    } else {

      DownloadService downloadService;
      AnimationService animService;
      Integer userCurrency;
      Set suitProductSet;


      com.jalrenix.app.account.billing.model.Wallet wallet;

      AssistantRepository repository = AssistantRepository.getInstance(context);


      wallet = com.jalrenix.app.account.billing.model.Wallet.getInstance(context);

      // Stays null when the balance fetch fails; priced suites that are not owned then become
      // can_buy rather than no_money.
      userCurrency = null;
      try {
        wallet.fetchBalance();
        userCurrency = wallet.getBalanceValue();
      } catch (com.jalrenix.app.account.billing.model.PaymentException e1) {
        // balance stays unknown
      }

   	 Object[] arrayOfObject = new Object[1];
   	 arrayOfObject[0] = userCurrency;

      suitProductSet = repository.getPurchasedIds();
      if(suitProductSet != null) {
   			 Object[] localObject = new Object[1];
   			 localObject[0] = Integer.valueOf(suitProductSet.size());
      }
      for(Iterator iterator = suits.iterator(); iterator.hasNext();) {
        Suite suite = (Suite)iterator.next();

        // Owned suites are used if their config id is the profile's current one, downloading if
        // the download service reports so, installed if animations are ready, else available.
        // Suites not owned are free at price 0, no_money if the price exceeds a known balance,
        // else can_buy; e.g. price 50 with balance 30 gives no_money, and price 30 with balance 30
        // gives can_buy.
        if(suitProductSet != null && suitProductSet.contains(suite.getId())) {
          boolean isCurrent = profileHelper.getCurrentConfigId() == suite.getConfigId();
          if(isCurrent) {
            suitStates.put(suite, SuiteState.used);
          } else {
            downloadService = (DownloadService)service.getService("download");
            boolean isDownloading =
                (downloadService != null) && downloadService.isDownloading(suite).booleanValue();

            if(isDownloading) {
              suitStates.put(suite, SuiteState.downloading);
            } else {
              animService =
                  (AnimationService)service.getService("animations");
              boolean isAvailable =
                  (animService != null) && animService.isAnimationReady(suite.getConfigId());

              if(isAvailable) {
                suitStates.put(suite, SuiteState.installed);
              } else {
                suitStates.put(suite, SuiteState.available);
              }
            }
          }
        } else if(suite.getPrice() == 0) {
          suitStates.put(suite, SuiteState.free);
        } else if(userCurrency != null && suite.getPrice() > userCurrency) {
          suitStates.put(suite, SuiteState.no_money);
        } else {
          suitStates.put(suite, SuiteState.can_buy);
        }
      }

   	 Object[] arrayOfObject2;
      for(Iterator keyIterator = suitStates.keySet().iterator(); keyIterator.hasNext();) {
        Suite suite = (Suite) keyIterator.next();
   		arrayOfObject2 = new Object[2];
   		arrayOfObject2[0] = suite.getId();
   		arrayOfObject2[1] = suitStates.get(suite);
      }
    }
    return result;
  }



  /**
   * Needs suits to be non-null. An index past the end is reset to 0, and an empty list gives null.
   */
  public final Suite getCurrentSuit() {

    List suitList = suits;
    if(suitIndex >= suits.size()) {
   		 Object[] v = new Object[2];
   		 v[0] = suitIndex;
   		 v[1] = suits.size();

      if (suits.isEmpty()) {
        return null;
      }
      suitIndex = 0;
    }

    return (Suite)suits.get(suitIndex);
  }

  public final void nextSuit() {
    if(suits == null || suits.isEmpty())
      return;

    // Wraps around; e.g. with 3 suites, index 2 becomes 0.
    suitIndex = (suitIndex + 1) % suits.size();
  }

  public final void previousSuit() {
    if(suits == null || suits.isEmpty())
      return;

    // Adding the size keeps the value non-negative; e.g. index 0 of 3 gives (0 - 1 + 3) % 3 = 2.
    suitIndex = (suitIndex - 1 + suits.size()) % suits.size();
  }

  public final boolean isFirstSuit()
  {
    return suitIndex == 0;
  }

  public final boolean isLastSuit() {
    boolean isLast = true;
    // A missing or empty list counts as being on the last suite.
    if(suits == null || suits.isEmpty()) {
      isLast = true;
    } else {
      isLast = suitIndex == suits.size() - 1;
    }
    return isLast;
  }

  /**
   * Loads with a null alias only when the list is missing or empty; otherwise it returns the list
   * from the last load.
   */
  public final List getAssistants() {
    if(assistants == null || assistants.isEmpty()) {
      assistants = productRepository.getAssistants(null);
    }
    return assistants;
  }

  /**
   * Loads the list if needed, then searches it in order by alias; gives null when no assistant
   * matches or none could be loaded.
   */
  public final Assistant findAssistant(String alias) {
    if(assistants == null || assistants.isEmpty()) {
      assistants = productRepository.getAssistants(null);
      if(assistants == null || assistants.isEmpty()) {
        return null;
      }
    }
    for(Iterator iterator = assistants.iterator(); iterator.hasNext();) {
      Assistant product = (Assistant)iterator.next();
      if(alias.equals(product.getAlias())) {
        return product;
      }
    }

   		 Object[] v1 = new Object[1];
   		 v1[0] = alias;
    return null;
  }

  /**
   * For each assistant, fills a copy of the asset template by replacing {html.image} with the
   * thumbnail path (or "") and {html.description} with the short description, then joins the
   * copies. Gives null before assistants are loaded and "" when the template is empty.
   */
  private String buildAssistantsHtml() {
    if(assistants == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    String template = AssetLoader.readAsset(context, "assistant_list_item.html");
    if(StringUtils.isEmpty(template))
      template = "";
    else
    for(Iterator iterator = assistants.iterator(); iterator.hasNext();) {
      Assistant assistant = (Assistant)iterator.next();
      builder.append(template.replace("{html.image}", assistant.getThumbnailPath() != null ? assistant.getThumbnailPath() : "").replace("{html.description}", assistant.getShortDescription()));
    }
 	 Object[] localObject = new Object[1];
 	 localObject[0] = builder.toString();

    return builder.toString();
  }

  /**
   * Returns false on any ProductException; only the NOT_ENOUGHT_MONEY code also shows the
   * "nomoney" error to the user.
   */
  private boolean buyProduct(long productId) {
    boolean result = true;
    try {
      AssistantRepository productRepository = AssistantRepository.getInstance(context);
      productRepository.buy(productId);
    } catch (ProductException e) {
      e.printStackTrace();
      result = false;
      if(e.getError() == null) {
        result = false;
      } else {
        switch (e.getError().getCode()) {
        case NOT_ENOUGHT_MONEY:
          ((ErrorService) service.getService("errors")).showError("nomoney");
          break;

        	default:
	        break;
        }
      }
    }

    return result;
  }
}
