package com.jalrenix.app.service.assistant;

import android.content.Context;
import android.text.TextUtils;

import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class represents purchased assistant and all information connected with it.
 * 
 */
public final class Assistant implements Product, Serializable {
	/**
	 * SerialVersionUid.
	 */
	private static final long serialVersionUID = -3568599476083673356L;

	private final long id;

	private final int size;

	private final int price;

	private String thumbnailPath = null;

	private String imagePath = null;

	private final String title;

	private final String shortDescription;

	private final String descriptionForKnown;

	private final String descriptionForUnknown;

	private String fullDescription;

	private final String alias;

	private String extraText;

	private long assistantConfigId;

	private long activeConfigId;
	/**
	 * Transient, so an Assistant restored through Java serialization has a null gender.
	 */
	private transient String gender = null;

	/**
	 * Constructs new Assistant object with specified parameters.
	 * 
	 * @param anId
	 *            id of assistant
	 * @param aSize
	 *            size of assistant
	 * @param aPrice
	 *            price of assistant
	 * @param thumbnail
	 *            thumbnail resource
	 * @param aImagePath
	 *            image resource
	 * @param aTitle
	 *            title of assistant
	 * @param aShortDescription
	 *            short description for assistant
	 * @param aDescriptionForKnown
	 *            description of assistant for known state
	 * @param aDescriptionForUnknown
	 *            description of assistant for unknown state
	 * @param aFullDescription
	 *            complete (common) description for assistant
	 * @param anAlias
	 *            assistant alias name
	 * @param aAssistantConfigId
	 *            assistant configuration id
	 * @param anActiveConfigId
	 *            active configuration id
	 * @param anExtraText
	 *            extra text
	 * @param aGender
	 *            gender of assistant
	 */
	public Assistant(long anId, int aSize, int aPrice, String thumbnail,
			String aImagePath, String aTitle, String aShortDescription,
			String aDescriptionForKnown, String aDescriptionForUnknown,
			String aFullDescription, String anAlias, long aAssistantConfigId,
			long anActiveConfigId, String anExtraText, String aGender) {
		this.id = anId;
		this.size = aSize;
		this.price = aPrice;
		this.thumbnailPath = thumbnail;
		this.imagePath = aImagePath;
		this.title = aTitle;
		this.shortDescription = aShortDescription;
		this.descriptionForKnown = aDescriptionForKnown;
		this.descriptionForUnknown = aDescriptionForUnknown;
		this.fullDescription = aFullDescription;
		this.alias = anAlias;
		this.assistantConfigId = aAssistantConfigId;
		this.activeConfigId = anActiveConfigId;
		this.extraText = anExtraText;
		this.gender = aGender;
	}

	/**
	 * Constructs new Assistant object from JSON
	 * 
	 * @param it
	 *            assistant data in JSON representation
	 * @param application
	 *            application context to download assistant images
	 * @throws JSONException
	 *             if JSON data are incorrect
	 * @throws IllegalArgumentException
	 *             if any assistant fields are missing
	 */
	public Assistant(JSONObject it, Context application) throws JSONException {
		// Only these keys are checked up front; fullDescription, activeConfigId and
		// assistantConfigId are read later with throwing getters, so their absence gives
		// JSONException, not IllegalArgumentException.
		final String fieldName = JsonUtil.findMissingKey(it, "id", "title",
				"image", "thumbnail", "price", "size", "desc", "descForKnown",
				"descForUnknown", "extraText", "alias");
		if (!TextUtils.isEmpty(fieldName)) {
			throw new IllegalArgumentException(
					"Can't init assistant with empty field '" + fieldName + "'");
		}

		id = it.getLong("id");
		title = it.getString("title");
		size = it.getInt("size");
		price = it.getInt("price");

		// Get image links
		String updateTs = null;
		// updateTs may stay null and is passed to both downloads as is.
		if (it.has("updateTs")) {
			updateTs = it.getString("updateTs");
		}
		// A failed thumbnail download is logged and leaves thumbnailPath null; construction
		// continues.
		try {
			String link = null;
			if (it.has("thumbnail")) {
				link = it.getString("thumbnail");
			}

			if (link != null) {
				thumbnailPath = ImageDownloader
						.download(link, updateTs, application);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed image download is logged and leaves imagePath null; construction continues.
		try {
			String link = null;
			if (it.has("image")) {
				link = it.getString("image");
			}

			if (link != null) {
				imagePath = ImageDownloader.download(link, updateTs,
						application);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		shortDescription = it.getString("desc");
		descriptionForKnown = it.getString("descForKnown");
		descriptionForUnknown = it.getString("descForUnknown");

		fullDescription = it.getString("fullDescription");

		activeConfigId = it.getLong("activeConfigId");
		alias = it.getString("alias");

		assistantConfigId = it.getLong("assistantConfigId");
		extraText = it.getString("extraText");
		// gender is optional: an absent key or JSON null gives null.
		gender = it.isNull("gender") ? null : it.getString("gender");
	}

	/**
	 * @return size of assistant
	 */
	public final int getSize() {
		return size;
	}

	/**
	 * @return resource representing thumbnail
	 */
	public final String getThumbnailPath() {
		return thumbnailPath;
	}

	/**
	 * @return resource representing assistant image
	 */
	public final String getImagePath() {
		return imagePath;
	}

	/**
	 * @return title of assistant
	 */
	@Override
	public final String getTitle() {
		return title;
	}

	/**
	 * @return short description of assistant
	 */
	public final String getShortDescription() {
		return shortDescription;
	}

	/**
	 * @return description of assistant for known state
	 */
	public final String getDescriptionForKnown() {
		return descriptionForKnown;
	}

	/**
	 * @return description of assistant for unknown state
	 */
	public final String getDescriptionForUnknown() {
		return descriptionForUnknown;
	}

	/**
	 * @return full (common) description of assistant
	 */
	public final String getFullDescription() {
		return fullDescription;
	}

	/**
	 * Sets up full (common) description for the assistant
	 * 
	 * @param aFullDescription
	 *            full description string
	 */
	public final void setFullDescription(String aFullDescription) {
		this.fullDescription = aFullDescription;
	}

	/**
	 * @return assistant id
	 */
	@Override
	public final long getId() {
		return id;
	}

	/**
	 * @return price of assistant
	 */
	@Override
	public final int getPrice() {
		return price;
	}

	/**
	 * @return assistant active configuration id
	 */
	public final long getActiveConfigId() {
		return activeConfigId;
	}

	/**
	 * Sets up new value for active assistant configuration.
	 * 
	 * @param anActiveConfigId
	 *            configuration id
	 */
	public final void setActiveConfigId(long anActiveConfigId) {
		this.activeConfigId = anActiveConfigId;
	}

	/**
	 * Returns object value by this key or null
	 * 
	 * @param key
	 *            assistant object key
	 */
	public final Object getValueByKey(String key) {
		// Keys match case-insensitively. Some differ from field names: "name" returns the title,
		// "fileSize" the size, "thumbnail" the thumbnail path; id, size and price come back boxed.
		// Unknown keys give null.
		if ("alias".equalsIgnoreCase(key)) {
			return this.alias;
		} else if ("extraText".equalsIgnoreCase(key)) {
			return this.extraText;
		} else if ("imagePath".equalsIgnoreCase(key)) {
			return this.imagePath;
		} else if ("thumbnail".equalsIgnoreCase(key)) {
			return this.thumbnailPath;
		} else if ("id".equalsIgnoreCase(key)) {
			return this.id;
		} else if ("fullDescription".equalsIgnoreCase(key)) {
			return this.fullDescription;
		} else if ("shortDescription".equalsIgnoreCase(key)) {
			return this.shortDescription;
		} else if ("fileSize".equalsIgnoreCase(key)) {
			return this.size;
		} else if ("name".equalsIgnoreCase(key)) {
			return this.title;
		} else if ("price".equalsIgnoreCase(key)) {
			return this.price;
		} else if ("gender".equalsIgnoreCase(key)) {
			return this.gender;
		} else {
			return null;
		}
	}

	/**
	 * Returns Assistant's alias name
	 * 
	 * @return alias name.
	 */
	public final String getAlias() {
		return alias;
	}

	/**
	 * Returns Assistant's configuration id
	 * 
	 * @return assistant config Id.
	 */
	public final long getAssistantConfigId() {
		return assistantConfigId;
	}

	public final String getGender() {
		return gender;
	}

	final String getExtraText() {
		return extraText;
	}

	@Override
	public final String getCategory() {
		// Every Assistant reports the fixed category "assistant".
		return "assistant";
	}
}
