package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.base.BaseFragmentActivity;

/**
 * Binds a seller's video to the player item of the seller header: a tap plays the video's URL.
 */
public class VideoPlayerBinder {

    private final BaseFragmentActivity activity;
    private final AliyunVodPlayerViewItem playerView;

    public VideoPlayerBinder(BaseFragmentActivity activity, AliyunVodPlayerViewItem playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    /**
     * @param videoId  the video's id at the video service
     * @param videoUrl the address it plays from
     * @param sellerId the seller the video belongs to
     */
    public void bind(String videoId, final String videoUrl, long sellerId) {
        playerView.setTag(videoId);
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                    activity.startActivity(intent);
                }
            }
        });
    }
}
