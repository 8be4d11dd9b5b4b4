/*
 * Builds a SkillDefinition while SAX streams a skill XML. Description, top-level variable and task
 * elements are read here, and all other elements go to the parent dialog handler. The task field
 * tells whether parsing is inside a task, which decides the default dialog name and where a
 * finished dialog is stored.
 */
package com.jalrenix.app.parser;

import com.jalrenix.app.dialog.localization.MapLocalization;
import com.jalrenix.app.push.PushType;
import com.jalrenix.app.push.TimeRange;
import com.jalrenix.app.skills.SkillDescription;
import com.jalrenix.app.skills.definition.SkillDefinition;
import com.jalrenix.app.skills.tasks.TaskDefinition;
import com.jalrenix.app.skills.variables.VariableDefinition;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.TimeZone;

/**
 * Reads a skill's definition.xml: <skill> with <description title name description icon category
 * version feature stateless learning/>, <variable/>s (names relative to the skill), one <dialog>
 * (named after the skill) and <task name enabled count days type tag label extra startText
 * endText repeatText> elements each holding the <dialog> it opens. Texts "@id" come from the
 * skill's phrases.
 */
public class SkillDefinitionHandler extends DialogXmlHandler {
    private final SkillDefinition definition;
    private final MapLocalization phrases;
    /**
     * The task whose element is open, set at its start tag and cleared at its end tag; null
     * outside tasks.
     */
    private TaskDefinition task;

    public SkillDefinitionHandler(SkillDefinition definition, MapLocalization phrases) {
        this.definition = definition;
        this.phrases = phrases;
    }

    protected String text(String value) {
        return phrases.translateText(value);
    }

    /**
     * For skill "weather" the skill dialog is named "weather" and the dialog of its task "morning"
     * is "weather_morning".
     */
    protected String defaultDialogName() {
        return task == null ? definition.getSkillId() : definition.getSkillId() + "_" + task.getName();
    }

    public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
        // Without namespace processing SAX leaves localName empty, so the qualified name is used
        // instead.
        String name = localName == null || localName.length() == 0 ? qName : localName;
        try {
            element(uri, localName, qName, name, a);
        } catch (RuntimeException e) {
            throw new SAXException("bad <" + name + ">: " + e, e);
        }
    }

    private void element(String uri, String localName, String qName, String name, Attributes a) throws SAXException {
        if ("description".equals(name)) {
            SkillDescription d = new SkillDescription();
            d.setTitle(text(a.getValue("title")));
            d.setName(text(a.getValue("name")));
            d.setDescription(text(a.getValue("description")));
            d.setIcon(a.getValue("icon"));
            d.setCategory(a.getValue("category"));
            d.setVersion(a.getValue("version"));
            d.setFeature(a.getValue("feature"));
            // stateless is true unless the attribute is exactly "false", so a missing attribute
            // means true; learning and a task's enabled are true only for "true", ignoring case.
            d.setStateless(!"false".equals(a.getValue("stateless")));
            d.setLearning(Boolean.parseBoolean(a.getValue("learning")));
            definition.setDescription(d);
        } else if ("variable".equals(name) && dialog == null) {
            VariableDefinition v = readVariable(a, definition.getSkillId());
            definition.getVariables().add(v);
        } else if ("task".equals(name)) {
            task = new TaskDefinition();
            task.setName(a.getValue("name"));
            task.setEnabled(Boolean.parseBoolean(a.getValue("enabled")));
            if (a.getValue("count") != null) {
                task.setDefaultCount(Integer.parseInt(a.getValue("count")));
            }
            if (a.getValue("days") != null) {
                // The day ranges are read in the device's default time zone.
                task.setDays(TimeRange.parseRanges(a.getValue("days"), TimeZone.getDefault()));
            }
            task.setType(PushType.fromKey(a.getValue("type")));
            task.setTag(a.getValue("tag"));
            task.setLabel(text(a.getValue("label")));
            task.setExtra(text(a.getValue("extra")));
            task.setStartText(text(a.getValue("startText")));
            task.setEndText(text(a.getValue("endText")));
            task.setRepeatText(text(a.getValue("repeatText")));
            // The task is added at its start tag; its dialog is attached when the nested dialog
            // ends.
            definition.getTaskDefinitions().add(task);
        } else {
            super.startElement(uri, localName, qName, a);
        }
    }

    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        // This runs before the parent handles the same end tag, so the finished dialog is still in
        // the dialog field.
        if ("dialog".equals(name) && dialog != null) {
            if (task != null) {
                task.setDialogMachine(dialog);
            } else {
                definition.setDialogMachine(dialog);
                for (VariableDefinition v : definition.getVariables()) {
                    // Each variable is keyed by the part after its first dot: "weather.city"
                    // becomes "city", and a name without a dot stays whole because indexOf gives
                    // -1.
                    dialog.getVariables().put(v.getName().substring(v.getName().indexOf('.') + 1), v);
                }
            }
        } else if ("task".equals(name)) {
            task = null;
        }
        super.endElement(uri, localName, qName);
    }
}
