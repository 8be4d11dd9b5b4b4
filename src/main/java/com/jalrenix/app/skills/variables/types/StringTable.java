/*
 * Stores a table as a synchronized list of rows, each a map from column name to string value, and
 * addresses rows by 1-based number. Rows come in through add(String), which reads one line of
 * "key: value" pairs; parse, which reads bracketed sub-arrays of escaped-quote pairs; parseJSON,
 * which reads a JSON array of objects; or add(Map). toString emits the rows as a JSON array of
 * objects, which parseJSON can read back. Every table compares equal to any other.
 */
package com.jalrenix.app.skills.variables.types;

import android.text.TextUtils;

import com.jalrenix.app.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringTable implements Comparable {
	private static final String TAG = "StringTable";
	/* Pattern for variable value if TABLE */
	private static final String SUBARRAYS_STRING_PATTERN = "\\[([^\\n]*)\\]";
	/**
	 * Matches key : \"value\" where the quotes are preceded by a backslash in the input text, e.g.
	 * id : \"7\" gives key id and value 7; values may hold only word characters, dots, whitespace,
	 * slashes, colons, ampersands and percent signs.
	 */
	private static final String KEY_VALUE_PATTERN = "([\\w\\d_\\.]+)\\s*:\\s*\\\\\"([\\w\\d_\\.\\s/:\\&%]+)\\\\\"";
	/**
	 * Captures the body of one bracket pair; the body cannot contain a newline, a bracket or a
	 * caret.
	 */
	private static final String KEY_VALUE_STRINGS_PATTERN = "\\s*.?\\[([^\\n^\\[^\\]]+)\\]\\s*";
	private static final int GROUP_SUBARRAYS_STRING = 1;
	private static final int GROUP_KEY = 1;
	private static final int GROUP_VALUE = 2;
	private static final int GROUP_KEY_VALUES_STRING = 1;
	
	/**
	 * Brackets and quotes are optional. For a quoted value, the value runs up to the next double
	 * quote: [city: "Paris"] gives key city and value Paris.
	 */
	private static final String ROW_STRING_PATTER = "\\[?([\\w\\d_\\.]+):[ ]*\\\"?([^\"]+)\\\"?\\]?";
	private static final int GROUP_ROW_KEY = 1;
	private static final int GROUP_ROW_VALUE = 2;

	/**
	 * Row N lives at index N-1; every element is a Map.
	 */
	private List data = Collections.synchronizedList(new ArrayList());

	public int compareTo(StringTable another) {
		return 0;
	}
	@Override
	public int compareTo(Object o) {
		return compareTo((StringTable)o);
	}
	
	/**
	 * Collects every pair found on the line into one row: [a: "1"] [b: "2"] yields the single row
	 * {a=1, b=2}. A repeated key keeps its last value. Returns false and adds nothing when no pair
	 * matches.
	 */
	public boolean add(String rowString){
		Pattern pt = Pattern
				.compile(ROW_STRING_PATTER);
		Matcher matcher = pt.matcher(rowString);
		Map row = null;
		String name = null;
		String value = null;
		while (matcher.find()){
			name = matcher.group(GROUP_ROW_KEY);
			value = matcher.group(GROUP_ROW_VALUE);
			if(StringUtils.isEmpty(name) || value == null)
				continue;
			if(row == null)
				row = new HashMap();
			row.put(name, value);
		}
		return (row == null) ? false : data.add(row);
	}
	
	/**
	 * Returns the 1-based number of the first row whose field equals value, or 0 when none does or
	 * field or value is empty. For rows {id=7} and {id=9}, indexOf("id", "9") returns 2.
	 */
	public int indexOf(String field, String value){
		if(TextUtils.isEmpty(field) || TextUtils.isEmpty(value) || data == null)
			return 0;
		String containedValue = null;
		Object item = null;;
		for(int i = 0; i < data.size(); ++i){
			item = data.get(i);
			// Stored values must be Strings, otherwise this cast throws.
			containedValue = (String) ((Map)item).get(field);
			if(!TextUtils.isEmpty(containedValue) && containedValue.equals(value))
				return i + 1;
		}
		return 0;
	}

	public int rowCount() {
		return data.size();
	}

	/**
	 * Gives one entry per row in row order, with null where a row lacks the column; an empty name
	 * gives an immutable empty list.
	 */
	public List getColumn(String fieldName) {
		if (!StringUtils.isEmpty(fieldName)) {
			List valuesInColumn  = new ArrayList();
			for(Object oneRow : data){
				valuesInColumn.add(((Map)oneRow).get(fieldName));
			}
			return valuesInColumn;
		}
		return Collections.emptyList();
	}

	/**
	 * Row numbers are 1-based: 0 or anything above rowCount() throws IndexOutOfBoundsException.
	 * The stored map itself is returned, so changes to it change the table.
	 */
	public Map getColumns(int rowNumber) {
		return (Map)data.get(rowNumber - 1);
	}
	public String getValue(int row, String field){
		return (String) ((Map)data.get(row - 1)).get(field);
	}

	/**
	 * The text is trimmed before conversion, so " 2 " deletes the second row; non-numeric text
	 * throws NumberFormatException.
	 */
	public boolean delete(String rowNumber) {
		if (StringUtils.isEmpty(rowNumber))
			throw new IllegalArgumentException("row number empty");
		return delete(Integer.valueOf(rowNumber.trim()));
	}

	@SuppressWarnings("unchecked")
	public boolean delete(Integer rowNumber) {
		// Later rows shift up, so each of their row numbers drops by one; an out-of-range number
		// throws.
		Object row = data.remove(rowNumber.intValue() - 1);
		return row != null;
	}

	/**
	 * Takes the outer bracketed span, then each inner bracket pair as one row, then its
	 * escaped-quote pairs. For [[id : \"1\"], [id : \"2\"]] the outer capture holds two inner
	 * pairs, giving two rows with id 1 and id 2. Text without brackets gives an empty table; null
	 * throws.
	 */
	public static StringTable parse(String stringValue) {
		if (stringValue == null)
			throw new IllegalArgumentException("string can't be null");
		StringTable table = new StringTable();
		String columnValues = parseArrayData(stringValue);
		if (!StringUtils.isEmpty(columnValues))
			parseSubArrays(table, columnValues);
		return table;
	}
	
	/**
	 * Null or empty text gives an empty table. Each array element must be a JSON object, or
	 * getJSONObject throws JSONException. An empty object still adds an empty row, unlike parse,
	 * which skips empty rows.
	 */
	public static StringTable parseJSON(String json) throws JSONException {
		if (StringUtils.isEmpty(json)) {
			return new StringTable();
		}
		JSONArray tableJson = new JSONArray(json);
		StringTable table = new StringTable();
		for (int i = 0; i < tableJson.length(); i++) {
			JSONObject rowJson = tableJson.getJSONObject(i);
			Map row = new HashMap();
			Iterator iterator = rowJson.keys();
			while (iterator.hasNext()){
				String key = (String) iterator.next();
				String value = rowJson.getString(key);
				row.put(key, value);
			}
			table.add(row);
		}

		return table;
	}
	
	private static boolean parseSubArrays(StringTable toTable,
			String subArrayStrings) {
		Pattern pt = Pattern
				.compile(KEY_VALUE_STRINGS_PATTERN);
		Matcher matcher = pt.matcher(subArrayStrings);
		String values = null;
		while (matcher.find()) {
			values = matcher.group(GROUP_KEY_VALUES_STRING);
			Map row = parseRowAsMap(values);
			// A bracket pair with no escaped-quote pairs produces no row.
			if (row == null || row.size() == 0)
				continue;
			toTable.add(row);
		}
		return true;
	}
	
	/**
	 * Stores the given map as is, so the caller keeps a live reference to the row.
	 */
	public boolean add(Map row) {
		return data.add(row);
	}

	/**
	 * Empty input returns an immutable empty map, which parseSubArrays then skips.
	 */
	private static Map parseRowAsMap(String rowString) {
		if (StringUtils.isEmpty(rowString))
			return Collections.emptyMap();
		Map row = null;
		String name = null;
		String value = null;
		Pattern pt = Pattern.compile(KEY_VALUE_PATTERN);
		Matcher matcher = pt.matcher(rowString);
		row = new HashMap();
		while (matcher.find()) {
			name = matcher.group(GROUP_KEY);
			value = matcher.group(GROUP_VALUE);
			if (StringUtils.isEmpty(name) || value == null)
				continue;
			row.put(name, value);
		}
		return row;
	}

	private static String parseArrayData(String rowString) {
		Pattern pt = Pattern.compile(SUBARRAYS_STRING_PATTERN);
		Matcher matcher = pt.matcher(rowString);
		// The greedy pattern captures from the first '[' to the last ']' on the same line, so
		// inner brackets stay inside the capture; returns null when no bracket pair exists.
		return (matcher.find()) ? matcher.group(GROUP_SUBARRAYS_STRING) : null;
	}
	
	@Override
	public String toString() {
		return toJSONString();
	}

	/**
	 * Emits one JSON object per row, in row order; an empty table gives "[]".
	 */
	public String toJSONString() {
		if (data.size() == 0)
			return new JSONArray().toString();
		JSONArray table = new JSONArray();
		for (Object row : data) {
			table.put(new JSONObject((Map)row));
		}
		return table.toString();
	}

}
