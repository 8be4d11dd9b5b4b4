/*
 * Sends a recognized voice command to the server and turns the reply into a skill result for the
 * dialog. invoke("send") wraps the parameter as a one-element command list and calls sendCommand.
 * When a result comes back, it broadcasts SWITCH_DIALOG with that result applied. When none does,
 * it posts an error toast and broadcasts RESET_DIALOG. sendCommand runs the request, parses the
 * returned array with SkillParser, and when the skill is missing locally or the service lacks its
 * dialog variable, it triggers a forced skill download and returns null.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.SkillsUpdater;
import com.jalrenix.app.skills.engine.SkillNotFoundException;
import com.jalrenix.app.skills.engine.SkillParser;
import com.jalrenix.app.skills.engine.SkillResult;
import com.jalrenix.app.skills.variables.VariableStore;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 语音命令服务，用来处理语音识别命令
 */
public class VoiceCommandService extends BaseService {
    private static String TAG = VoiceCommandService.class.getName();

    @Override
    public final String getServiceName() {
        return "VoiceCommand";
    }

    /**
     * 构造方法
     *
     * @param service {@link MAssistantService}
     */
    public VoiceCommandService(final MAssistantService service) {
        super(service);
    }

    @Override
    public final Object invoke(final Activity activity, final String method,
            final Object param) {
        Object result = null;
        if ("send".equals(method)) {
            ArrayList commands = null;
            // A null parameter sends nothing, leaves the result null and so takes the reset path
            // below; any other value is sent as its String.valueOf text.
            if (param != null) {
                commands = new ArrayList();
                commands.add(String.valueOf(param));
            }
            SkillResult result1 = null;
            if (commands != null) {
                result1 = sendCommand(this.service, commands);
            }
            Intent intent = null;
            if (result1 != null) {
                intent = new Intent("com.jalrenix.app.action.SWITCH_DIALOG");
                // setPackage limits delivery of the broadcast to receivers in the activity's own
                // package.
                intent.setPackage(activity.getPackageName());
                intent = result1.applyTo(intent);
            } else {
                // The toast is posted through the service's main handler rather than shown
                // directly.
                this.service.getMainHandler().post(
                        new VoiceErrorToast(this, activity));
                intent = new Intent("com.jalrenix.app.action.RESET_DIALOG");
                intent.setPackage(activity.getPackageName());
            }
            activity.sendBroadcast(intent);
            // TRUE means a skill result was produced and the dialog was switched, and FALSE means
            // the dialog was reset.
            result = Boolean.valueOf(result1 != null);
        } else {
            result = super.invoke(activity, method, param);
        }
        return result;
    }

    /**
     * 发送命令
     *
     * @param service MAssistantService
     * @param commands 发送的命令
     * @return 命令发送结果
     */
    public static SkillResult sendCommand(final MAssistantService service,
            final ArrayList commands) {
        SkillResult result = null;
        final SkillManager skillManager = SkillManager
                .getInstance(service.getApplicationContext());
        // The request carries the commands together with the skill manager and the headers from
        // the assistant preferences.
        final Request request = Request.create(
                commands, skillManager, AssistantPreferenceReader
                        .getInstance(service)
                        .getHeaders(service.getApplicationContext()));

        Result result1 = null;
        try {
            result1 = ImageDownloader.getInstance(
                    service.getApplicationContext()).execute(request);
        } catch (final RequestException ex) {
            // A failed request returns null, which makes invoke show the error toast and reset the
            // dialog.
            return null;
        }

        final JSONArray data = result1.getDataArray();
        final SkillParser parser = SkillParser
                .getInstance(service.getApplicationContext());
        boolean needUpdate = false;
        try {
            // When the parser returns null without throwing, neither branch below runs and null is
            // returned.
            result = parser.parse(data,
                    AssistantPreferenceReader.getInstance((Context) service));
        } catch (final SkillNotFoundException ex) {
            // 没有在本地搜索到相应的技能
            needUpdate = true;
        }

        if (result != null || needUpdate) {
            if (!needUpdate) {
                // A parsed skill still counts as outdated when the service has no dialog variable
                // matching the one it names.
                needUpdate = !service.hasDialogVariable(result.dialogVariable);
            }

            if (needUpdate) {
                // A download is started only when no skill verification or update is already
                // running. Either way the result is dropped, so a command is never delivered while
                // skill data is missing or being refreshed.
                if (!skillManager.isVerifying() && !SkillsUpdater.getInstance(service.getApplicationContext()).isUpdating()) {
                    // 技能不可用，强制下载技能更新
                    final Intent skillIntent = new Intent(service,
                            MAssistantService.class);
                    skillIntent
                            .setAction("SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES");
                    skillIntent
                    .addCategory("CATEGORY_DOWNLOAD_SKILL_UPDATES");
                    // The extra asks for the skill download to be forced.
                    skillIntent
                    .putExtra("extra_force_update", true);
                    service.startService(skillIntent);
                    result = null;
                } else {
                    // 更新技能数据时不应该发送命令
                    result = null;
                }
            }
        }
        if (result != null) {
            // the command's words fill the variable the skill declares for them (e.g. news.query)
            VariableStore.getInstance(service.getApplicationContext()).setValue(result.dialogVariable, result.recognizedText);
        }
        return result;
    }
}
