/*
 * Keeps a process-wide registry of activities in the order they were added, plus a pointer to the
 * one last marked as shown. Code without an activity reference can use it to find the current
 * screen, check whether an activity class is open, or finish them all. BaseActivity adds itself on
 * creation, marks itself current on resume and removes itself on destroy. Every change to the
 * registry is logged through Lg.
 */
package com.valtetor.v2code.activity.base;

import android.app.Activity;

import com.selmedex.wifilib.comm.util.Lg;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类
 */
public class ActivityController
{
    //存放所有Activity
    public static List<Activity> mActivityList=new ArrayList<Activity>();
    
    //当前显示的Activity
    private static Activity mCurrentActivity;

    //添加Activity到链表
    public static void addActivity(Activity activity)
    {
        mActivityList.add(activity);
        Lg.e("addActivity",activity.getClass().getName());
    }

    //从链表中移除Activity
    public static void removeActivity(Activity activity)
    {
        mActivityList.remove(activity);
        // Clears the pointer only when the removed activity is the one it holds, so removing a
        // background activity leaves the shown one in place.
        if(mCurrentActivity==activity)
        {
            mCurrentActivity=null;
        }
        Lg.e("removeActivity",activity.getClass().getName());
    }

    //设置当前显示的Activity
    public static void setCurrentActivity(Activity currentActivity)
    {
        mCurrentActivity=currentActivity;
        Lg.e("setCurrentActivity",currentActivity.getClass().getName());
    }

    //获取当前显示的Activity
    public static Activity getCurrentActivity()
    {
        Lg.e("getCurrentActivity",mCurrentActivity.getClass().getName());
        return mCurrentActivity;
    }

    //删除当前显示的Activity
    public static void removeCurrentActivity()
    {
        Lg.e("removeCurrentActivity",mCurrentActivity.getClass().getName());
        mCurrentActivity=null;
    }

    //结束所有Activity
    public static void finishAll()
    {
        for(Activity activity:mActivityList)
        {
            // Skips activities that are already finishing so finish is not requested twice;
            // entries stay in the list until each activity removes itself.
            if(!activity.isFinishing())
            {
                activity.finish();
            }
        }
        Lg.e("finishAll");
    }

    //判断Activity是否存在
    public static boolean isExist(String ActivityName)
    {
        for(Activity activity:mActivityList)
        {
            // Compares fully qualified class names, so callers must pass getClass().getName() and
            // not a simple name.
            if(activity.getClass().getName().equals(ActivityName))
            {
                return true;
            }
        }
        return false;
    }
}
