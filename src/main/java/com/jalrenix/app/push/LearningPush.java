/*
 * Shows the default notification when at least one skill reports learning as available, and
 * schedules the next check after every run, whether or not it notified.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.voice.R;

import java.util.List;

public class LearningPush extends Push
{

    public LearningPush(BaseService baseservice, MAssistantService mainservice)
    {
        super(baseservice, mainservice, R.xml.learning_push);
    }

    @Override
    public final String getAction()
    {
        return "com.jalrenix.app.ACTION_LEARNING";
    }

    @Override
    public final int getDialogId()
    {
        return R.xml.learning_push;
    }

    @Override
    public final void onSchedule()
    {
        List list = SkillManager.getInstance(context.getApplicationContext()).getAllSkills();
        boolean flag = false;
        // The loop stops at the first skill with learning available; flag keeps the last answer
        // read, so it is true only if some skill matched.
        for (Skill2 skill2 : (List<Skill2>) list)
        {
            flag = skill2.isLearningAvailable();
            if (flag)
            {
                break;
            }
        }
        if (flag)
        {
            notifyDefault();
        }
        doSchedule();
    }
}
