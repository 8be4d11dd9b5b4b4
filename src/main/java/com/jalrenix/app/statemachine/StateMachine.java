/*
 * Drives a dialog model from state to state and reports each step to a StateCallback as numbered
 * onEvent commands. startWithWaitState picks the entry state, which for a stateful skill is its
 * saved state, and hands it to goToState. goToState checks the target for undefined variables,
 * which may redirect to the dialog that defines one. It then copies the state with formatted texts
 * and renumbered items into processedState, starts its sound and handles waiting conditions.
 * Finally it builds requestData and calls processCurrentState. A user's choice comes back through
 * goToStateByIdWithInput, which echoes the answer, runs the item's actions and moves to the item's
 * next state. runAction and openDialog leave pendingDialog and switchFlag behind, and
 * processCurrentState reports and clears them.
 */
package com.jalrenix.app.statemachine;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.statemachine.actions.ActionBase;
import com.jalrenix.app.statemachine.actions.ActionFactory;
import com.jalrenix.app.statemachine.actions.ActionType;
import com.jalrenix.app.animation.AnimationController;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.parser.DialogPathParser;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ServiceHost;
import com.jalrenix.app.service.ServiceLifecycle;
import com.jalrenix.app.service.StatisticsService;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillLockedException;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableException;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.types.Time;
import com.jalrenix.voice.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class StateMachine {

    /**
     * Set by openDialog from a runDialog or switchDialog action, or from an undefined variable's
     * defining dialog. processCurrentState reports it before anything else and then clears it.
     */
    private EditItem pendingDialog;
    /**
     * True when the pending dialog came from a switchDialog action. processCurrentState then sends
     * command 7 instead of 2.
     */
    private boolean switchFlag = false;
    /**
     * Set by a setWidjet action and cleared by the next non-empty action or by consumeWidgetFlag.
     */
    private boolean widgetFlag;
    MAssistantService service;
    final DialogMachine model;
    StateCallback callback;
    private final Handler handler = new Handler();
    /**
     * The model's own state object. processedState is its per-visit copy with formatted texts and
     * renumbered items, and callers' item ids index into that copy.
     */
    DialogState currentState;
    private DialogState processedState;
    /**
     * Starts as an empty request that carries only the dialog name, until goToState builds the
     * first real one.
     */
    EditItem requestData = new EditItem();
    private VariableStore variables;
    private EditType previousVisibleType;
    private final StateListener stateListener;
    private StatisticsService statistics;
    MediaPlayer mediaPlayer = null;
    /**
     * 0 when nothing is waited for. It becomes 1 when a method-based or backend IF starts waiting
     * with the wait animation, and 2 when the next non-IF state is shown after such a wait. It
     * returns to 0 on the transition after that, and it is passed as the last onEvent argument.
     */
    private int waitState = 0;
    final AnimationController animation;
    /**
     * Target state of the latest transition. It is set by start, by a selected item's nextState
     * and by setCurrentStateName, and is read when goToState is called with it.
     */
    private String currentStateName;

    /**
     * The statistics service may be absent, so every use of statistics checks it for null.
     */
    public StateMachine(MAssistantService service, AnimationController animation, VariableStore variables, DialogMachine sc) {
        if (sc == null) {
            throw new IllegalArgumentException("StateMachine model is null");
        }

        this.service = service;
        this.model = sc;
        this.variables = variables;
        this.statistics = (StatisticsService) service.getService("statistics");
        this.requestData.setDialogName(model.getName());
        currentStateName = model.getStartState();
        this.animation = animation;
        stateListener = new StateListener(this);
    }

    /**
     * Returns true once after a setWidjet action and false on later calls until another one runs.
     */
    public final boolean consumeWidgetFlag() {
        boolean answer = false;
        if (this.widgetFlag) {
            this.widgetFlag = false;
            answer = true;
        }
        return answer;
    }

    public final String getCurrentStateName() {
        return currentStateName;
    }

    public final String toString() {
        String answer = super.toString();
        if (model != null) {
            answer = model.getName();
        }
        return answer;
    }

    public final String getModelName() {
        return model.getName();
    }

    public final void start(String from, StateCallback cb) {
        startWithWaitState(from, cb, -1, null);
    }

    /**
     * Passes -1, so the wait state is kept while the previous visible type is replaced when type
     * is non-null.
     */
    public final void startWithPreviousType(String from, StateCallback cb, EditType type) {
        startWithWaitState(from, cb, -1, type);
    }

    /**
     * A negative wait keeps the previous wait state and a null type keeps the previous visible
     * type, so start resets neither.
     */
    public final void startWithWaitState(String from, StateCallback cb, int wait, EditType previousVisibleType) {
        if (wait >= 0) {
            String str = "Started with wait state: " + wait;
            this.waitState = wait;
        }

        if (previousVisibleType != null) {
            String str = "Started with previous visible type: " + previousVisibleType;
            this.previousVisibleType = previousVisibleType;
        }


        callback = cb;

        String dialogName = model.getName();
        // Only a Skill, not a bare Skill2, gets the lock check, the saved-state lookup and the
        // launch mark below.
        Skill2 base = SkillManager.getInstance(service).getSkill(dialogName);

        Skill skill = null;
        if (base instanceof Skill) {
            skill = (Skill) base;
        }
        // The lock check and the saved-state lookup run only when no start state is given. An
        // explicit from bypasses both.
        if (from == null) {
            from = this.model.getStartState();

            if (skill != null) {
                if (skill.isLocked()) {
                    String errMsg = String
                            .format("start: from dialog=%s, state=%s, we can't run the %s skill. It is locked!!!",
                                    dialogName == null ? "unknown" : dialogName,
                                    currentState == null ? "unknown" : currentState.getName(),
                                    skill.getName());
                    // The lock is logged only when a statistics service is registered, but the
                    // exception is thrown in either case.
                    if (service != null
                            && service.getService("statistics") != null) {
                        StatisticsService.logError("SkillLockedException",
                                errMsg, "SkillLockedException");
                    }
                    throw new SkillLockedException(errMsg);
                }
                if (!skill.isStateless()) {
                    from = skill.getSavedState();
                    if (from == null) {
                        from = model.getStartState();
                    }
                }
            }
        }

        // Runs whether or not from was given, so every start of a stateful skill marks it
        // launched.
        if (skill != null && !skill.isStateless()) {
            skill.markLaunched();
        }


        PreferenceStore.getInstance(service).setCurrentDialog(model.getName());

        // recorded like every other transition, so getCurrentStateName names the state entered
        currentStateName = from;
        goToState(from);
    }

    /**
     * Takes one of three paths. A pending dialog is reported as command 2, or 7 for a switch, and
     * cleared. With ifNeedPostProcess set, the current state is shown. Otherwise the main pending
     * state is cleared and command 1 with a null item ends the dialog.
     */
    final void processCurrentState(boolean ifNeedPostProcess) {

        boolean constraint = true;
        EditType currentType = null;
        if (pendingDialog != null) {
            int command = 2;
            if (switchFlag) {
                command = 7;
            }
            this.callback.onEvent(this, pendingDialog, command, 0);
            switchFlag = false;
            pendingDialog = null;

        } else if (ifNeedPostProcess) {
            if (currentState != null) {
                // A non-immediate IF is not a visible state, so the magazine enter and leave
                // events are skipped and previousVisibleType is kept. For example, MAGAZINE, then
                // a non-immediate IF, then MAGAZINE sends neither 10 nor 9.
                if (currentState.getType() == EditType.IF && !currentState.isImmediate()) {
                    constraint = false;
                }
                String str = "state = " + currentState.getName();

                currentType = currentState.getType();
                if (currentType != EditType.MENU) {
                    this.callback.hideMenu();
                }
            }

            if (constraint) {
                // Command 9 marks entering a MAGAZINE state and 10 leaving one. Going from
                // MAGAZINE to TEXT_EDIT sends only 10, and going from nothing to MAGAZINE sends
                // only 9.
                if (previousVisibleType != currentType) {
                    if (currentType == EditType.MAGAZINE) {
                        this.callback.onEvent(this, requestData, 9, waitState);
                    }
                    if (previousVisibleType == EditType.MAGAZINE) {
                        this.callback.onEvent(this, requestData, 10, waitState);
                    }
                }
                previousVisibleType = currentType;
            }

            this.callback.onEvent(this, requestData, 0, waitState);

            // The observer service named by the state is started with the state's parameters and
            // reports back through an ObserverHost wrapping this machine. An immediate observer
            // gets one update at once and then command 5.
            if (currentType == EditType.OBSERVER) {
                final DialogState observerState = this.currentState;

                ServiceLifecycle observable = findObserverService(observerState.getServiceName());
                ServiceHost so = new ObserverHost(this, observable);
                observable.start(so, observerState.getServiceParameters());
                boolean stopImmediately = observerState.isImmediate();
                if (stopImmediately) {
                    so.onUpdate();
                    this.callback.onEvent(this, requestData, 5, 0);
                }
            }
        } else {
            updateMainState(null);
            this.callback.onEvent(this, null, 1, 0);
        }
    }

    final void notifyVisibleChanged(VisibleItem item) {
        if (statistics != null) {
            statistics.logTrackingEvent(item);
        }
    }


    /**
     * Looks for an item in processedState whose displayed text equals name. When nothing matches,
     * item id 0 is chosen. Nothing happens when there is no processed state or it has no items.
     */
    public final void goToStateByName(String name, Object data) {
        if (processedState != null) {
            Map<Integer, AssistantListItem> items = processedState.getItems();
            if (items != null) {
                Iterator<Map.Entry<Integer, AssistantListItem>> iterator = items
                        .entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        goToStateByIdWithInput(0, null, true);
                        break;
                    }

                    Map.Entry<Integer, AssistantListItem> stringItemEntry = iterator.next();

                    if (name.equals(stringItemEntry.getValue().getText())) {
                        goToStateByIdWithInput(stringItemEntry.getValue().getId(), null, true);
                        break;
                    }
                }
            }
        }

    }

    public final void goToStateById(int id, Object data) {
        goToStateByIdWithInput(id, null, true);
    }

    /**
     * itemId indexes processedState's renumbered items, not the model's ids. An unknown id does
     * nothing.
     */
    public final void goToStateByIdWithInput(int itemId, Object data, boolean ifShowResponse) {
        AssistantListItem selectedItem = (AssistantListItem) processedState.getItems().get(itemId);
        if (selectedItem != null) {

            notifyVisibleChanged(selectedItem);

            List messageAnimation = selectedItem.getAnimations();
            if (messageAnimation != null && messageAnimation.size() > 0) {
                this.animation.playAnimations(messageAnimation);
            }

            // Stored before the actions run, so a later goToState(currentStateName) enters the
            // item's next state.
            this.currentStateName = selectedItem.getNextState();

            if (ifShowResponse && service != null) {

                // A String is shown as is, a String[] by its first element, and anything else by
                // String.valueOf, so null data becomes "null".
                String value = String.valueOf(data);
                if (data instanceof String) {
                    value = (String) data;
                } else if (data instanceof String[]) {
                    value = ((String[]) data)[0];
                }

                // Choice-like states (SELECT, OBSERVER, MAGAZINE, MENU) echo the chosen item's
                // text. Input states echo the user's value instead.
                String inputAnswer = selectedItem.getText();
                EditType cst = currentState.getType();
                if (cst != EditType.SELECT && cst != EditType.OBSERVER && cst != EditType.MAGAZINE && cst != EditType.MENU) {
                    inputAnswer = value;
                }

                // data must be a Calendar here. Month names come from the app's months array, so
                // day 5 of the third month prints as "05", the third array entry and the year.
                if (cst == EditType.DATE_EDIT) {
                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = service.getResources().getStringArray(R.array.months);
                    dfs.setMonths(months);
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "dd MMMM yyyy", dfs);
                    try {
                        Calendar calendar = (Calendar) data;
                        inputAnswer = sdf.format(calendar.getTime());
                    } catch (NumberFormatException ex) {
                    }
                }

                // The Time's total seconds are formatted as a GMT instant, so the clock time shown
                // is not shifted by the device zone. For example, 3660 seconds gives "01:01" in
                // 24-hour mode.
                if (cst == EditType.TIME_EDIT) {
                    SimpleDateFormat sdf;
                    if (!StringUtils.is24HourFormat(service)) {
                        sdf = new SimpleDateFormat("hh:mm a");
                    } else {
                        sdf = new SimpleDateFormat("HH:mm");
                    }
                    sdf.getCalendar().setTimeZone(TimeZone.getTimeZone("GMT"));
                    inputAnswer = sdf.format(
                            Long.valueOf(((Time) data).getTotalSeconds() * 1000L))
                            .toString();
                }
                if (cst != EditType.WEB_SERVICE) {
                    callback.showUserAnswer(inputAnswer);
                }
            }

            // Without actions the machine goes straight to the next state. A VariableException
            // there is rethrown with the dialog name and the target state.
            if (selectedItem.getActionCount() == 0) {
                try {
                    goToState(currentStateName);
                } catch (VariableException e) {
                    throw new VariableException(e, e.getVariableName(), model.getName(), currentStateName);
                }
            } else {
                String actionName = null;

                // Each action receives its own value or, when that is null, the selection's data.
                for (ActionPair a : selectedItem.getActions()) {
                    actionName = a.getName();
                    Object attribute = a.getValue();
                    if (attribute == null) {
                        attribute = data;
                    }
                    runAction(actionName, attribute);
                }

                // Only the last action's name decides what follows. runAction clears the pending
                // dialog at each action, so a runDialog counts only if it runs last. setWidjet and
                // hide send command 6 and stay on the current state.
                if ("runDialog".equals(actionName)) {
                    processCurrentState(false);
                } else if ("setWidjet".equals(actionName) || "hide".equals(actionName)) {
                    callback.onEvent(this, null, 6, 0);
                } else {
                    goToState(currentStateName);
                }
            }
        }
    }


    /**
     * Uses the formatted question of the model state, and the result comes back through
     * stateListener.
     */
    private void evaluateCondition(DialogState sss) {
        String str = sss.getQuestion(service.getApplicationContext());
        SkillResolver.evaluate(service, model.getName(), str, processedState, stateListener, variables);
    }

    private static void addIfNotNull(List<String> texts, String text) {
        if (text != null) {
            texts.add(text);
        }
    }

    /**
     * Gathers every text of the target state that may hold variables: question, footer, sound,
     * answer, item texts and action names and values. It parses them in that order and returns the
     * first undefined variable, or null when there is none.
     */
    private VariableDefinition findUndefinedVariable(DialogState state) {
        VariableDefinition answer = null;

        List<String> texts = new ArrayList<>();

        String question = state.getRawQuestion();
        if (question != null) {
            if (state.getType() == EditType.IF) {
                RequestType requestType = SkillResolver.getRequestType(question);

                // For a backend request, only the part after the first '=' is checked. "a=b=c" is
                // checked as "b=c".
                if (requestType == RequestType.VARIABLE_BACKEND_REQUEST
                        || requestType == RequestType.VARIABLE_BACKEND_GET_REQUEST
                        || requestType == RequestType.VARIABLE_BACKEND_POST_REQUEST) {
                    String[] parts = question.split("=", 2);
                    if (parts != null && parts.length > 1) {
                        question = parts[1];
                    }
                }
            }
            addIfNotNull(texts, question);
        }
        addIfNotNull(texts, state.getFooterText());
        addIfNotNull(texts, state.getSound());
        addIfNotNull(texts, state.getAnswer());
        for (AssistantListItem item : (Collection<AssistantListItem>) state.getItems().values()) {
            addIfNotNull(texts, item.getText());
            final ActionPair[] actions = item.getActions();
            if (actions != null) {
                for (ActionPair pair : actions) {
                    ActionType actionType = ActionFactory.getActionType(pair.getName());
                    String actionName = pair.getName();
                    // For a set-value action only the part after the first '=' is checked, not the
                    // variable being assigned.
                    if (actionType == ActionType.SET_VALUE) {
                        // strip off variable name
                        actionName = actionName.substring(actionName.indexOf("=") + 1);
                    }
                    addIfNotNull(texts, actionName);

                    addIfNotNull(texts, pair.getValue());
                }
            }
        }

        for (String text : texts) {
            try {
                answer = ResponseFormatter.parse(service, text).getUndefinedVariable();
            } catch (IndexOutOfBoundsException ex) {
                throw new RuntimeException("findUndefinedVariable - IndexOutOfBoundsException in state "
                        + model.getName() + "." + currentState.getName() + ", next state = " + state.getName()
                        + ", processWithResult text = " + text, ex);
            }
            if (answer != null) {
                return answer;
            }
        }

        return null;
    }

    /**
     * The task runs later on the thread whose Looper the handler was created with, which is the
     * thread that constructed this machine.
     */
    final void postProcess(String name) {
        handler.post(new PostProcessTask(this, name));
    }

    /**
     * An empty name or a state missing from the model ends the dialog through
     * processCurrentState(false), or reports a pending dialog if there is one. Otherwise the
     * previous state is cleaned up and the new one is copied, shown and processed.
     */
    final void goToState(String name) {
        if (TextUtils.isEmpty(name)) {
            processCurrentState(false);
        } else {

            // Logged as "category.dialog.state" only when the model has a category and statistics
            // exist.
            String sm = model.getCategory();
            if (sm != null && statistics != null) {
                StatisticsService statisticsService = statistics;
                StatisticsService.logEvent(
                        String.format("%s.%s.%s", sm,
                                model.getName(), name), null, null);
            }

            // stop previous observer
            if (currentState != null && currentState.getType() == EditType.OBSERVER) {
                this.callback.onEvent(this, null, 4, 0);
                stopObserver(currentState);
            }

            DialogState sst = (DialogState) model.getStates().get(name);
            if (sst == null) {
                processCurrentState(false);
            } else {

                EditType previousType = currentState == null ? null : currentState
                        .getType();
                EditType nextType = sst.getType();
                // The keyboard stays up only while moving between text-edit states.
                if ((previousType == EditType.TEXT_EDIT || previousType == EditType.TWO_TEXT_EDITS)
                        && nextType != EditType.TEXT_EDIT && nextType != EditType.TWO_TEXT_EDITS) {
                    this.callback.hideKeyboard();
                }

                VariableDefinition variableDefinition;
                try {
                    variableDefinition = findUndefinedVariable(sst);
                } catch (SkillLockedException e) {
                    String errMsg = String
                            .format("goToState: from model=%s, state=%s, we can't access variable of a skill that is locked!!!",
                                    model == null ? "unknown" : model.getName(),
                                    currentState == null ? "unknown" : currentState.getName());
                    if (service != null
                            && service.getService("statistics") != null) {
                        StatisticsService.logError("SkillLockedException",
                                errMsg, "SkillLockedException");
                    }
                    throw new SkillLockedException(errMsg, e);
                }
                if (variableDefinition == null) {
                    currentState = sst;
                } else {
                    // A machine without a dialog name or a visible activity stops here without
                    // changing state.
                    if (model.getName() == null
                            || service.getCurrentActivity() == null) {
                        String str2 = "background state machine stopped at undefined variable: "
                                + variableDefinition.getName();
                        return;
                    }

                    String dialogName = variableDefinition.getDefiningDialog();

                    // When the variable's defining dialog starts at this very state, the state is
                    // entered normally. Otherwise that dialog is opened as a pending run,
                    // currentStateName remembers the target, and processCurrentState reports it. A
                    // path of two or more parts gives the dialog name first and the state second.
                    if (dialogName != null) {
                        String[] dialogPath = DialogPathParser.splitPath(dialogName);
                        boolean requiresSwitch = true;
                        if (dialogPath == null || dialogPath.length < 2) {
                            DialogMachine another = service
                                    .getDialog(dialogName);
                            if (model.getName().equals(another.getName())
                                    && sst.getName().equals(another.getStartState())) {
                                requiresSwitch = false;
                            }
                        } else {
                            DialogMachine another = service.getDialog(dialogPath[0]);
                            if (model.getName().equals(another.getName())
                                    && sst.getName().equals(dialogPath[1])) {
                                requiresSwitch = false;
                            }
                        }
                        if (requiresSwitch) {
                            openDialog(dialogName, false);
                            currentStateName = name;
                            processCurrentState(false);
                            return;
                        }

                        currentState = sst;
                    } else {
                        currentState = sst;
                    }
                }

                // Leaving an observer state does not record the new state as the main pending
                // state.
                if (previousType != EditType.OBSERVER) {
                    updateMainState(currentState.getName());
                }

                processedState = copyState(currentState);
                if (processedState != null) {
                    if (processedState.getHint() != null &&
                            (currentState.getType() == EditType.TEXT_EDIT || currentState.getType() == EditType.TWO_TEXT_EDITS
                                    || currentState.getType() == EditType.DATE_EDIT || currentState.getType() == EditType.TIME_EDIT)
                            ) {
                        String hint = processedState.getHint();
                        hint = ResponseFormatter.format(service, hint);
                        this.callback.showHint(hint);
                    }


                    // Stops and frees the previous sound. A SoundPlayTask still preparing the old
                    // player then finds a different or null player, and SoundPreparedListener does
                    // not start it.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    final String sp = processedState.getSound();
                    if (sp != null && !TextUtils.isEmpty(sp)) {
                        Thread playSoundThread = new Thread(new SoundPlayTask(this, sp));
                        playSoundThread.start();
                    }

                    // Wait state 2 lasts for one transition only.
                    if (waitState == 2) {
                        waitState = 0;
                    }

                    notifyVisibleChanged(processedState);

                    switch (currentState.getType()) {
                        // A method-based or backend IF first sets wait state 1, plays the wait
                        // animation and falls through to be shown and evaluated below. Entering
                        // such an IF while already waiting sends command 11 and evaluates it
                        // without showing. Any other IF is evaluated directly and never shown.
                        case IF:
                            String conditionResult = currentState.getQuestion(service.getApplicationContext());
                            RequestType requestType = SkillResolver.getRequestType(conditionResult);
                            if (requestType == RequestType.METHOD_BASED || requestType == RequestType.VARIABLE_BACKEND_REQUEST) {
                                if (waitState == 1) {
                                    this.callback.onEvent(this, buildRequestData(), 11, 1);
                                    evaluateCondition(currentState);
                                    return;
                                }

                                waitState = 1;
                                this.animation.playWaitAnimation();
                            } else {
                                evaluateCondition(currentState);
                                return;
                            }
                            break;
                        // Intentionally falls through, so a menu also gets the default wait-state
                        // handling.
                        case MENU:
                            callback.showMenu();
                        default:
                            if (waitState == 1) {
                                waitState = 2;
                            }
                            break;
                    }
                    this.animation.playAnimations(currentState.getAnimations());

                    // A state without items ends the dialog, or reports a pending dialog if there
                    // is one.
                    if (currentState.getItems() == null) {
                        processCurrentState(false);
                    } else {
                        // Must precede processCurrentState(true), which sends this request with
                        // command 0.
                        requestData = buildRequestData();

                        if (waitState == 1) {
                            evaluateCondition(currentState);
                        }
                        processCurrentState(true);

                        // Command 8 follows the display of a web-service state.
                        if (currentState.getType() == EditType.WEB_SERVICE) {
                            this.callback.onEvent(this, requestData, 8, 0);
                        }
                    }

                }

            }
        }
    }


    /**
     * Returns null for a null name, a missing service or a service that is not a ServiceLifecycle.
     */
    private ServiceLifecycle findObserverService(String name) {
        ServiceLifecycle listener = null;
        if (name == null) {
            return null;
        }

        if (service != null) {
            MAssistantService da = this.service;
            if (da != null) {
                BaseService s = da.getService(name);
                if (s instanceof ServiceLifecycle) {
                    listener = (ServiceLifecycle) s;
                } else {
                    String str = "Can't set listener on service " + name;
                }
            }
        }

        return listener;
    }

    private void stopObserver(DialogState previousState) {
        ServiceLifecycle observable = findObserverService(previousState.getServiceName());
        if (observable != null) {
            observable.cancel();
        }
    }

    /**
     * Takes texts and items from processedState (formatted, renumbered) and configuration fields
     * from currentState. Both must already be set by goToState.
     */
    final EditItem buildRequestData() {
        EditItem request = new EditItem();
        request.setQuestion(processedState.getQuestion(service.getApplicationContext()));
        request.setAnswer(processedState.getAnswer());
        Map<Integer, AssistantListItem> items = processedState.getItems();
        request.setType(currentState.getType());
        request.setItems(items);
        request.setStateName(processedState.getName());
        request.setHint(processedState.getHint());
        request.setImage(currentState.getImage());
        request.setSecondHint(currentState.getSecondHint());
        request.setDefaultValue(currentState.getDefaultValue());
        request.setLimit(currentState.getLimit());
        request.setInputType(currentState.getInputType());
        request.setFormat(currentState.getFormat());
        request.setDialogName(model.getName());
        request.setFooterText(processedState.getFooterText());
        request.setImmediate(currentState.isImmediate());
        request.setEmptyAllowed(currentState.isEmptyAllowed());
        return request;
    }

    /**
     * A null stateName clears the pending state whenever there is a current state. A name is
     * stored only for restorable states, as "dialog.state", and a MENU state stores null instead.
     */
    private void updateMainState(String stateName) {
        if (model != null && currentState != null) {
            if (stateName == null || currentState.isRestorable()) {
                String name = null;
                if (stateName != null && currentState.getType() != EditType.MENU) {
                    name = String.format("%s.%s", model.getName(), stateName);
                }
                Main.setPendingState(name);
            }
        }
    }

    /**
     * Builds a fresh state for each visit so formatting and group expansion never change the
     * model. Returns null for null.
     */
    private DialogState copyState(DialogState eStateOrigin) {
        DialogState answer = eStateOrigin;

        if (eStateOrigin == null) {
            answer = null;
        } else {

            answer = new DialogState();

            answer.setQuestion(translate(eStateOrigin.getQuestion(service.getApplicationContext())));
            answer.setSound(translate(eStateOrigin.getSound()));
            answer.setAnswer(translate(eStateOrigin.getAnswer()));
            answer.setName(eStateOrigin.getName());
            answer.setType(eStateOrigin.getType());
            answer.setLayout(eStateOrigin.getLayout());

            // Expanded group items are numbered by insertion count, skipping ids already taken. A
            // plain item keeps its id unless it is taken, and then gets the current size, or the
            // next free id after it: with ids 0 and 1 used, a clash becomes 2.
            Map<Integer, AssistantListItem> items = new HashMap<>();
            for (AssistantListItem reference : (Collection<AssistantListItem>) eStateOrigin.getItems().values()) {
                int itemId = 0;
                if (reference instanceof ListGroup) {
                    ListGroup group = (ListGroup) reference;
                    for (AssistantListItem item : (List<AssistantListItem>) new GroupExpander(service, group, variables).expand()) {
                        item = copyItem(item);
                        itemId = items.size();
                        while (items.containsKey(itemId)) {
                            itemId++;
                        }
                        item.setId(itemId);
                        items.put(itemId, item);
                    }
                } else {
                    AssistantListItem item = copyItem(reference);
                    itemId = item.getId();
                    if (items.containsKey(itemId)) {
                        itemId = items.size();
                        while (items.containsKey(itemId)) {
                            itemId++;
                        }
                    }
                    item.setId(itemId);
                    items.put(itemId, item);
                }
            }
            answer.setItems(items);

            // In an observer state, items with ids 42 and 43 start hidden.
            if (answer.getType() == EditType.OBSERVER) {
                AssistantListItem stopItem = items.get(42);
                if (stopItem != null) {
                    stopItem.setVisible(false);
                }
                AssistantListItem startItem = items.get(43);
                if (startItem != null) {
                    startItem.setVisible(false);
                }
            }

            answer.setAnimations(eStateOrigin.getAnimations());
            answer.setEventName(translate(eStateOrigin.getEventName()));
            answer.setEventParameters(copyMap(eStateOrigin.getEventParameters()));
            answer.setScreenName(translate(eStateOrigin.getScreenName()));
            answer.setHint(translate(eStateOrigin.getHint()));
            answer.setEventAction(translate(eStateOrigin.getEventAction()));
            answer.setEventCategory(translate(eStateOrigin.getEventCategory()));
            answer.setEventLabel(translate(eStateOrigin.getEventLabel()));
            answer.setEventValue(translate(eStateOrigin.getEventValue()));
            answer.setFooterText(translate(eStateOrigin.getFooterText()));
        }

        return answer;
    }

    /**
     * New ActionPair objects keep the copy from sharing pairs with the model. Action names and
     * values are copied unformatted.
     */
    private AssistantListItem copyItem(AssistantListItem originalItem) {
        AssistantListItem answer = originalItem;
        if (originalItem == null) {
            answer = null;
        } else {
            answer = new AssistantListItem();

            ActionPair[] to = new ActionPair[originalItem.getActionCount()];
            for (int i = 0; i < originalItem.getActionCount(); i++) {
                String actionName = null;

                ActionPair pair = (ActionPair) originalItem
                        .getAction(i);
                actionName = pair.getName();

                ActionPair model = new ActionPair(
                        actionName, pair.getValue());
                to[i] = model;

            }
            answer.setActions(to);
            answer.setText(originalItem.getText());
            answer.setId(originalItem.getId());
            answer.setAnimations(originalItem.getAnimations());
            answer.setNextState(originalItem.getNextState());
            answer.setIcon(originalItem.getIcon());
            answer.setStyle(originalItem.getStyle());
            answer.setImage(originalItem.getImage());
            // the gallery places and counts down by these; an observer matches its result to value
            answer.setGroup(originalItem.getGroup());
            answer.setSlot(originalItem.getSlot());
            answer.setCount(originalItem.getCount());
            answer.setName(originalItem.getName());
            answer.setValue(translate(originalItem.getValue()));

            // Only "invisible" and "visible" after formatting change visibility. Any other value
            // leaves the item's default.
            if (originalItem.getVisibility() != null) {
                String text = translate(originalItem.getVisibility());
                if (text.equals("invisible")) {
                    answer.setVisible(false);
                } else if (text.equals("visible")) {
                    answer.setVisible(true);
                } else {
                    String str = "Wrong visibility value: " + text;
                }
            }


            // Formatted after copying, so the item text is expanded on each visit.
            answer.setText(translate(answer.getText()));
            answer.setEventName(translate(originalItem.getEventName()));
            answer.setEventParameters(copyMap(originalItem.getEventParameters()));
            answer.setScreenName(translate(originalItem.getScreenName()));
            answer.setEventAction(translate(originalItem.getEventAction()));
            answer.setEventCategory(translate(originalItem.getEventCategory()));
            answer.setEventLabel(translate(originalItem.getEventLabel()));
            answer.setEventValue(translate(originalItem.getEventValue()));
        }

        return answer;
    }

    /**
     * Formats both keys and values. Two keys that format to the same text collapse into one entry,
     * and whichever the iteration visits last wins.
     */
    private Map copyMap(Map originalMap) {
        Map answer = originalMap;
        if (originalMap == null) {
            answer = null;
        } else {
            answer = new HashMap();

            for (Iterator<String> iterator = originalMap.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = (String) originalMap.get(key);
                value = translate(value);
                key = translate(key);
                answer.put(key, value);
            }

        }

        return answer;
    }

    /**
     * Null and empty text come back unchanged, and anything else goes through ResponseFormatter.
     */
    private String translate(String textToTranslate) {
        String answer = textToTranslate;
        if (!TextUtils.isEmpty(textToTranslate)) {
            answer = ResponseFormatter.format(service, textToTranslate);
        }

        return answer;
    }

    /**
     * "Dialog.state" opens dialog "Dialog" at state "state", and parts after a second dot are
     * ignored. A path without a dot leaves the state null. Nothing opens here: the request waits
     * in pendingDialog for processCurrentState.
     */
    private void openDialog(String dialogPath, boolean switchDialog) {

        String[] dialogPathComponents = dialogPath.split("\\.");
        String dialogName = dialogPathComponents[0];
        String stateName = null;
        if (dialogPathComponents.length > 1) {
            stateName = dialogPathComponents[1];
        }

        PreferenceStore.getInstance(service).setCurrentDialog(dialogName);

        pendingDialog = new EditItem();
        pendingDialog.setDialogName(dialogName);
        pendingDialog.setStateName(stateName);
        switchFlag = switchDialog;
    }

    /**
     * An empty name does nothing. Any other name first clears the pending dialog, the switch flag
     * and the widget flag, so only the latest action's effect survives.
     */
    final void runAction(String actionName, Object attribute) {
        String name = null;
        if (!TextUtils.isEmpty(actionName)) {
            switchFlag = false;
            pendingDialog = null;
            widgetFlag = false;
            // Matching is by substring, and the attribute is formatted into a dialog path.
            if (actionName.contains("runDialog") || actionName.contains("switchDialog")) {
                name = ResponseFormatter.format(service, String.valueOf(attribute));
                openDialog(name, actionName.contains("switchDialog"));
            } else {
                if (actionName.contains("setWidjet")) {
                    widgetFlag = true;
                }

                String caseModelName = model.getName();
                ActionBase a = ActionFactory.createAction(service, caseModelName, actionName);
                // A name ActionFactory does not know yields null and is skipped. A
                // VariableException is rethrown with the dialog and processed state names, and any
                // other failure is wrapped with the action class and state.
                if (a != null) {
                    String className = a.getClass().getSimpleName();
                    try {
                        a.execute(attribute);
                    } catch (VariableException ex) {
                        String stateName = processedState == null ? "unknown" : processedState.getName();
                        throw new VariableException(ex, ex.getVariableName(), model.getName(), stateName);
                    } catch (Exception ex) {
                        throw new RuntimeException("Error while executing action " + className + " in state " + model.getName() + "." + currentState.getName(), ex);
                    }
                }

            }
        }
    }

    /**
     * Stops the running observer and sends command 4. With no current state only an error message
     * is built and nothing is sent.
     */
    public final void onObserverRequest() {
        if (currentState == null) {
            String error = "current state is null in state machine ";
            if (model != null) {
                error += model.getName();
            } else {
                error += "null";
            }

        } else if (currentState.getType() == EditType.OBSERVER) {
            this.callback.onEvent(this, null, 4, 0);
            stopObserver(currentState);
        }
    }

    public final EditType getCurrentStateType() {
        return currentState != null ? currentState.getType() : null;
    }


    public final EditType getPreviousVisibleType() {
        return previousVisibleType;
    }

    /**
     * Returns the processed copy's items, whose ids are the renumbered ones goToStateByIdWithInput
     * expects.
     */
    public final Collection getVisibleItems() {
        return processedState.getItems().values();
    }

    public final int getWaitState() {
        return waitState;
    }

    public final void setCurrentStateName(String stateName) {
        currentStateName = stateName;
    }

    /**
     * Builds a fresh request from the current state each call, unlike getCommand, which returns
     * the one stored at the last display.
     */
    public final EditItem getRequestData() {
        return buildRequestData();
    }

    /** The request of the state shown last (an empty one before the first). */
    public final EditItem getCommand() {
        return requestData;
    }
}
