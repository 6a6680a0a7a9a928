/*
 * Prepares a share service before the caller opens its board. It registers a sign-in handler for
 * each platform and sets one content object per platform with the same title, text, image and
 * link. It then adds a post listener that shows a success or failure toast. shareProgram derives
 * the fields from a Program; shareLink takes them directly and also sets which platforms appear.
 * Each call adds handlers and a new listener again, so the caller removes listeners afterwards.
 */
package com.ralmevio.fitness.utils;

import android.app.Activity;
import android.widget.Toast;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.constans.URLs;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享内容: fills a share service with one item's content for every platform.
 */
public class ShareContentUtil {

    /**
     * Shares a program. dataType 1 is a system program (System share page and image), any other
     * value the user's own (User share page by its server ID, User image). Registers the SSO
     * handlers and one post listener; the caller opens the board and cleans the listeners.
     */
    public static void shareProgram(UMSocialService controller, Program program, Activity ctx, int dataType) {
        // Handlers and the listener are set even when program is null.
        addHandlers(ctx);
        if (program != null) {
            String title = program.getName();
            if (title == null || title.length() == 0) {
                title = "分享";
            }
            UMImage image;
            String targetUrl;
            if (dataType == 1) {
                // System programs append the picture value to PROGRAM_LIST_IMAGE_POST_URL; a
                // missing picture falls back to the launcher icon.
                image = program.getPicture() != null && program.getPicture().length() > 0
                        ? new UMImage(ctx, URLs.PROGRAM_LIST_IMAGE_POST_URL + program.getPicture())
                        : new UMImage(ctx, R.mipmap.ic_launcher);
                targetUrl = URLs.SHARE_PROGRAM_URL + program.getProgramID();
            } else {
                image = program.getPicture() != null && program.getPicture().length() > 0
                        ? new UMImage(ctx, URLs.PROGRAM_IMAGE_POST_URL + BitmapUtil.getPictureFileName(program.getPicture()))
                        : new UMImage(ctx, R.mipmap.ic_launcher);
                // A null or empty server ID falls back to the program ID.
                String id = program.getServerProgramID() != null && program.getServerProgramID().length() > 0
                        ? program.getServerProgramID() : program.getProgramID();
                targetUrl = URLs.SHARE_MINE_PROGRAM_URL + id;
            }
            // The title is also used as the body text.
            fillContents(controller, title, title, image, targetUrl);
        }
        registerResultToast(controller, ctx);
    }

    /**
     * Shares a link (an article, an invitation): the same text, title, image and target on every
     * platform, with the same result toast as shareProgram. The caller opens the board.
     */
    public static void shareLink(UMSocialService controller, Activity ctx, String title, String text,
                                 UMImage image, String targetUrl) {
        addHandlers(ctx);
        // Sets which platforms appear on the board and in what order; shareProgram does not set
        // this.
        controller.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);
        fillContents(controller, title, text, image, targetUrl);
        registerResultToast(controller, ctx);
    }

    private static void fillContents(UMSocialService controller, String title, String text, UMImage image,
                                     String targetUrl) {
        controller.setShareContent(text);
        BaseShareContent[] contents = {new WeiXinShareContent(), new CircleShareContent(), new QQShareContent(),
                new SinaShareContent(), new RenrenShareContent(), new TencentWbShareContent(),
                new QZoneShareContent()};
        // Each content object gets identical fields and is handed to the service.
        for (BaseShareContent content : contents) {
            content.setShareContent(text);
            content.setTitle(title);
            content.setShareMedia(image);
            content.setTargetUrl(targetUrl);
            controller.setShareMedia(content);
        }
    }

    private static void registerResultToast(UMSocialService controller, final Activity ctx) {
        controller.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                // Only code 200 counts as success; any other code shows the failure toast.
                if (eCode == 200) {
                    Toast.makeText(ctx, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ctx, "分享失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 添加各平台支持
    private static void addHandlers(Activity ctx) {
        new UMQQSsoHandler(ctx, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new QZoneSsoHandler(ctx, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new UMWXHandler(ctx, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
        // A second handler with the same keys, marked by setToCircle for the circle share target.
        UMWXHandler wxCircleHandler = new UMWXHandler(ctx, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        new TencentWBSsoHandler().addToSocialSDK();
        new SinaSsoHandler(ctx).addToSocialSDK();
        new RenrenSsoHandler(ctx, "YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET_KEY").addToSocialSDK();
    }
}
