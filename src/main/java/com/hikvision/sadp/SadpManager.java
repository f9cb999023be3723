/*
 * Keeps one lazily created SadpManager around a Sadp instance and tracks whether a device search
 * is running. startSearch ends any running search and then starts a new one with the given
 * callback. stopSearch only calls Sadp while that flag is set. activateCamera and changeDHCP act
 * only while a search is started; otherwise they return 2002 without calling Sadp. cleanUp and
 * sendInquiry pass straight through to Sadp.
 */
package com.hikvision.sadp;

import com.drarinex.drarinex.utils.LogUtils;

import java.util.Arrays;

public class SadpManager
{
    private static final String TAG = LogUtils.makeLogTag(SadpManager.class);
    private static SadpManager mSadpManager;

    private Sadp mSadp;
    private boolean mStarted = false;

    private SadpManager ()
    {
        mSadp = Sadp.getInstance();
    }

    public static SadpManager getInstance()
    {
        // The instance is created on the first call and reused on every later call.
        if (mSadpManager == null)
            mSadpManager = new SadpManager();
        return mSadpManager;
    }

    public boolean startSearch(DeviceFindCallBack deviceFindCallBack)
    {
        // A running search is ended first, so calling startSearch twice never leaves two searches
        // open.
        stopSearch();
        // The flag is set even if the start call returns false, so a later stopSearch still calls
        // SADP_Stop.
        mStarted = true;
        boolean result = mSadp.SADP_Start_V30(deviceFindCallBack);
        LogUtils.logDebug(TAG, "start search " + result);
        return result;
    }

    public boolean stopSearch()
    {
        // When no search is running this returns true without calling Sadp, so repeated stops do
        // nothing.
        if (mStarted)
        {
            mStarted = false;
            boolean result = mSadp.SADP_Stop();
            LogUtils.logDebug(TAG, "stop search " + result);
            return result;
        } else
            return true;
    }

    public int activateCamera(String MAC, String password)
    {
        if (mStarted)
        {
            int res = mSadp.SADP_ActivateDevice(MAC, password);
            LogUtils.logDebug(TAG, "activate res = " + res + " last error " + mSadp.SADP_GetLastError());
            return res;
        }
        else
        {
            LogUtils.logDebug(TAG, "sadp not started yet");
            return 2002;
        }
    }

    public int changeDHCP(SADP_DEVICE_INFO sadp_device_info, String password)
    {
        if (mStarted)
        {
            // The new net parameters copy the discovered device's current addresses and ports,
            // with only DHCP switched on.
            SADP_DEV_NET_PARAM sadp_dev_net_param = new SADP_DEV_NET_PARAM();
            LogUtils.logDebug(TAG, "dhcp Hikvision " + new String(sadp_device_info.szMAC).trim());
            sadp_dev_net_param.byDhcpEnabled = 1;
            sadp_dev_net_param.byIPv6MaskLen = sadp_device_info.byIPv6MaskLen;
            sadp_dev_net_param.szIPv4Address = sadp_device_info.szIPv4Address;
            sadp_dev_net_param.szIPv4Gateway = sadp_device_info.szIPv4Gateway;
            sadp_dev_net_param.szIPv4SubnetMask = sadp_device_info.szIPv4SubnetMask;
            // Each destination is zeroed and then filled for the full source length. A shorter
            // source leaves trailing zeros, and a longer one makes arraycopy throw
            // IndexOutOfBoundsException.
            Arrays.fill(sadp_dev_net_param.szIPv6Address,(byte)0);
            System.arraycopy(sadp_device_info.szIPv6Address, 0, sadp_dev_net_param.szIPv6Address, 0, sadp_device_info.szIPv6Address.length);
            Arrays.fill(sadp_dev_net_param.szIPv6Gateway,(byte)0);
            System.arraycopy( sadp_device_info.szIPv6Gateway, 0, sadp_dev_net_param.szIPv6Gateway, 0, sadp_device_info.szIPv6Gateway.length);
            sadp_dev_net_param.wHttpPort = sadp_device_info.wHttpPort;
            sadp_dev_net_param.wPort = sadp_device_info.dwPort;
            Arrays.fill(sadp_dev_net_param.byRes,(byte)0);
            System.arraycopy(sadp_device_info.byRes2, 0, sadp_dev_net_param.byRes, 0, sadp_device_info.byRes2.length);
            LogUtils.logDebug(TAG, "dhcp Hikvision " + new String(sadp_device_info.szMAC).trim());
            // The MAC bytes are decoded with the platform charset. trim then drops leading and
            // trailing characters up to space, including NUL padding.
            int dhcpRes = mSadp.SADP_ModifyDeviceNetParam(new String(sadp_device_info.szMAC).trim(), password, sadp_dev_net_param);
            LogUtils.logDebug(TAG, "dhcpRes = " + dhcpRes + " last error " + mSadp.SADP_GetLastError());
            return dhcpRes;
        }
        else
        {
            LogUtils.logDebug(TAG, "sadp not started yet");
            return 2002;
        }
    }

    public void cleanUp()
    {
        mSadp.SADP_Clearup();
    }

    public void sendInquiry()
    {
        mSadp.SADP_SendInquiry();
    }
}
