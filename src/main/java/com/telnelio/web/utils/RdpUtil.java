/*
 * Turns one remote-application record from the server into a stored RDP bookmark, creating it when
 * none matches and updating the match otherwise. The app name serves as both lookup key and label,
 * so records with the same name share one bookmark. Both branches save through the bookmark
 * gateway and then look the bookmark up again, returning what the gateway finds.
 */
package com.telnelio.web.utils;

import com.welnenia.freerdpcore.application.GlobalApp;
import com.welnenia.freerdpcore.domain.BookmarkBase;
import com.welnenia.freerdpcore.domain.ManualBookmark;
import com.welnenia.freerdpcore.entity.RdpApps;

/**************************************************
 * 名称：检查或插入rdp数据
 **************************************************/
public class RdpUtil {
    /*
        java 对象 转为 官方格式
     */
    public static ManualBookmark getBookmarkBaseByRdp(RdpApps.Res res) {
        System.out.println("---------------------" + res.getApp_name());
        ManualBookmark manualBookmarkBylabel = GlobalApp.getManualBookmarkGateway()
                .findByLabelOrHostname(res.getApp_name());
        // Only a new bookmark gets the fit-to-screen resolution; the update branch leaves its
        // existing screen settings as they are.
        if (manualBookmarkBylabel == null) {
            ManualBookmark bookmark = new ManualBookmark();
            bookmark.setLabel(res.getApp_name());
            bookmark.setUsername(res.getUser_name());
            bookmark.setDomain(res.getDomain());
            bookmark.setPort(res.getPort());
            bookmark.setHostname(res.getHost_or_ip());
            bookmark.setPassword(res.getPassword());
            BookmarkBase.ScreenSettings screenSettings = new BookmarkBase.ScreenSettings();
            screenSettings.setResolution("fitscreen", 0, 0);
            bookmark.setScreenSettings(screenSettings);
            BookmarkBase.AdvancedSettings advancedSettings = bookmark.getAdvancedSettings();
            System.out.println("服务器返回应用路径：" + res.getProgram_path());
            // The server's program path is written on both branches, so a changed path replaces
            // the stored one.
            advancedSettings.setRemoteProgram(res.getProgram_path());
            bookmark.setAdvancedSettings(advancedSettings);
            GlobalApp.getManualBookmarkGateway().insert(bookmark);
            // Reading back after the insert hands the caller the bookmark as the gateway stored
            // it, not the local object.
            return GlobalApp.getManualBookmarkGateway()
                    .findByLabelOrHostname(res.getApp_name());
        } else {
            // The fields are overwritten from the record on every call, so server changes to user,
            // domain, port, host or password replace the stored values.
            manualBookmarkBylabel.setLabel(res.getApp_name());
            manualBookmarkBylabel.setUsername(res.getUser_name());
            manualBookmarkBylabel.setDomain(res.getDomain());
            manualBookmarkBylabel.setPort(res.getPort());
            manualBookmarkBylabel.setHostname(res.getHost_or_ip());
            manualBookmarkBylabel.setPassword(res.getPassword());
            BookmarkBase.AdvancedSettings advancedSettings = manualBookmarkBylabel.getAdvancedSettings();
            System.out.println("服务器返回应用路径：" + res.getProgram_path());
            advancedSettings.setRemoteProgram(res.getProgram_path());
            manualBookmarkBylabel.setAdvancedSettings(advancedSettings);
            GlobalApp.getManualBookmarkGateway().update(manualBookmarkBylabel);
            return GlobalApp.getManualBookmarkGateway()
                    .findByLabelOrHostname(res.getApp_name());
        }
    }
}
