/*
 * Validates a skill before it is loaded, throwing VerificationException with an error code on the
 * first problem found. The constructor loads the API resource once and keeps its variable names.
 * verifyVariables checks each declaration. verifyDialog walks every state and checks next states
 * and action names. It then scans the state's texts for placeholders and service calls, matching
 * them against the skill's variables, the API, the variable store and the service's registered
 * services.
 */
package com.jalrenix.app.skills.verification;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.api.ApiLoader;
import com.jalrenix.app.skills.variables.ValueFactory;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.ActionPair;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.DialogState;
import com.jalrenix.app.statemachine.actions.ActionFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a skill's definition against the API description before the skill is loaded: its
 * variables are well formed, and its dialog reaches only its own states, known variables, known
 * actions and the service methods the API offers (internal services only to bundled skills).
 */
public class SkillVerifier {
    public static final int ERROR_VARIABLE = 1;
    public static final int ERROR_DIALOG = 2;

    /**
     * Matches "{name}" or "{name,format}"; for "{news.count,0}" group 1 is "news.count".
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([\\w.]+)(,[^{}]*)?\\}");
    /**
     * Matches a dotted call before "(". In "weather.get.today(" group 1 is "weather" and group 2
     * is "get.today", checked as "weather.get.today".
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\.([\\w.]+)\\(");
    /**
     * Action names accepted even when ActionFactory has no type for them.
     */
    private static final String[] DIALOG_ACTIONS = {"runDialog", "switchDialog", "setWidjet", "hide"};

    private static SkillVerifier instance;

    private final MAssistantService service;
    private final ApiLoader api;
    private final Set<String> apiVariables = new HashSet<>();

    private SkillVerifier(MAssistantService service, int xmlRes) {
        this.service = service;
        api = ApiLoader.load(service, xmlRes);
        for (VariableDefinition d : api.getApis()) {
            apiVariables.add(d.getName());
        }
    }

    /** The verifier of this service: a service started again in the same process gets its own. */
    public static synchronized SkillVerifier getInstance(MAssistantService service, int xmlRes) {
        // A new verifier is built only when the service changes. With the same service, a
        // different xmlRes still gets the existing verifier.
        if (instance == null || instance.service != service) {
            instance = new SkillVerifier(service, xmlRes);
        }
        return instance;
    }

    public void verifyVariables(List<VariableDefinition> variables, int skillType) throws VerificationException {
        for (VariableDefinition v : variables) {
            String name = v.getName();
            // A name needs a dot after its first character, so "count" and ".count" are both
            // rejected.
            if (name == null || name.indexOf('.') <= 0 || v.getType() == null) {
                throw new VerificationException("Bad variable declaration", null, ERROR_VARIABLE, name);
            }
            if (apiVariables.contains(name)) {
                throw new VerificationException("Variable redefines a service variable", null, ERROR_VARIABLE, name);
            }
            // A default must parse as the declared type, under the same ValueFactory rules used
            // when values are set from text.
            if (v.getDefaultValue() != null && ValueFactory.create(v.getType(), v.getDefaultValue()) == null) {
                throw new VerificationException("Bad default value", null, ERROR_VARIABLE, name);
            }
        }
    }

    public void verifyDialog(DialogMachine dialog, String skillId, List<VariableDefinition> variables, int skillType)
            throws VerificationException {
        // A null dialog, or one whose start state is not among its states, is rejected before any
        // state is read.
        if (dialog == null || !dialog.getStates().containsKey(dialog.getStartState())) {
            throw new VerificationException("Dialog has no start state", null, ERROR_DIALOG, skillId);
        }
        Set<String> known = new HashSet<>();
        for (VariableDefinition v : variables) {
            known.add(v.getName());
        }
        for (Object o : dialog.getStates().values()) {
            DialogState state = (DialogState) o;
            List<String> texts = new ArrayList<>();
            texts.add(state.getRawQuestion());
            texts.add(state.getAnswer());
            texts.add(state.getHint());
            texts.add(state.getFooterText());
            for (Object i : state.getItems().values()) {
                AssistantListItem item = (AssistantListItem) i;
                String next = item.getNextState();
                // A null or empty next state passes; any other name must be a state of this same
                // dialog.
                if (next != null && next.length() > 0 && !dialog.getStates().containsKey(next)) {
                    throw new VerificationException("Unknown next state", state.getName(), ERROR_DIALOG, next);
                }
                texts.add(item.getText());
                texts.add(item.getValue());
                for (ActionPair action : item.getActions()) {
                    if (ActionFactory.getActionType(action.getName()) == null && !isDialogAction(action.getName())) {
                        throw new VerificationException("Unknown action", state.getName(), ERROR_DIALOG, action.getName());
                    }
                    texts.add(action.getName());
                    texts.add(action.getValue());
                }
            }
            // Texts are collected for the whole state and checked only after its items pass the
            // state and action checks; verifyText skips null entries.
            for (String text : texts) {
                verifyText(text, state.getName(), known, skillType);
            }
        }
    }

    private void verifyText(String text, String state, Set<String> known, int skillType) throws VerificationException {
        if (text == null) {
            return;
        }
        Matcher m = PLACEHOLDER.matcher(text);
        while (m.find()) {
            String name = m.group(1);
            // Names without a dot, such as "{count}", are not checked. A dotted name passes if the
            // skill declares it, the API declares it, or the store already defines it. It also
            // passes if its prefix names a service for which getService returns non-null.
            if (name.indexOf('.') > 0 && !known.contains(name) && !apiVariables.contains(name)
                    && VariableStore.getInstance(service).getDefinition(name) == null
                    && service.getService(name.substring(0, name.indexOf('.'))) == null) {
                throw new VerificationException("Unknown variable", state, ERROR_DIALOG, name);
            }
        }
        m = CALL.matcher(text);
        while (m.find()) {
            String call = m.group(1) + "." + m.group(2);
            // && binds tighter than ||. The call fails if the API does not list it, or if a
            // non-bundled skill calls a service marked internal.
            if (!api.getMethods().contains(call)
                    || skillType != Skill.TYPE_BUNDLED && api.isInternal(m.group(1))) {
                throw new VerificationException("Method not offered to skills", state, ERROR_DIALOG, call);
            }
        }
    }

    private static boolean isDialogAction(String name) {
        for (String a : DIALOG_ACTIONS) {
            if (a.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
