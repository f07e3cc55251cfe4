/*
 * Renders an article body as a list of content nodes, one node per row, where each row is a reused
 * container that getView resets and then fills by the node's integer type, dispatching to the
 * picture, text, title, video, end-link or picture-grid builders. setData stores the content type
 * and works id that video rows receive and accumulates every page's pictures, so a tap on a single
 * picture previews the whole article; rows bound before the first setData see contentType and
 * worksId as 0. A single picture whose recorded height exceeds a fixed threshold is downloaded to
 * a file and shown in a subsampling image view sized from the decoded bitmap; other pictures use
 * MultiPicsView or an ImageWrapper grid.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MultiPicsView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.homepage.view.VideoItemShowView;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ContentNodeAdapter extends WeddingBaseAdapter<ContentNode>{

    private long worksId;
    /**
     * The screen width less dp_15 on each side; where dp_15 resolves to 45 px on a 1080 px screen,
     * this is 1080 - 90 = 990.
     */
    int contentWidth;
    public int contentType;
    /**
     * Grows across pages and is emptied only on a refresh, so node.picIndex is read as an index
     * into this combined list.
     */
    private List<Picture> pictures;
    /**
     * Read once from the activity at construction and passed to video rows and to text span
     * handling.
     */
    private PageRecord pageContext;

    public ContentNodeAdapter(BaseFragmentActivity activity) {
        super(activity);
        pageContext = activity.getToPage();
        contentWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimen(R.dimen.dp_15) * 2;
        this.pictures = new ArrayList<>();
    }

    /**
     * The pictures argument is appended with addAll, so it must not be null. Example: a refresh
     * with 3 pictures followed by a non-refresh page of 2 leaves 5; a later refresh with 4 leaves
     * 4.
     */
    public void setData(List<ContentNode> data, List<? extends Picture> pictures, boolean isRefresh, int contentType,long worksId) {
        super.setData(data, isRefresh);
        this.contentType = contentType;
        this.worksId = worksId;
        if (isRefresh) {
            this.pictures.clear();
        }
        this.pictures.addAll(pictures);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = CommonUtils.getInflater(activity).inflate(R.layout.view_empty_container, parent, false);
        }

        RecycleLinearLayout container = (RecycleLinearLayout) convertView;

        // The container is reused across positions and the add methods only append to it, so reset
        // runs before any of them.
        container.reset();

        // A null node, or a type the switch does not list, returns the container empty after
        // reset.
        ContentNode node = getItem(position);

        if (node != null) {
            switch (node.contentNodeIntType) {
                case 2:
                    addPicNode(parent, container, node,position);
                    break;
                case 1:
                    addTextNode(parent, container, node,position);
                    break;
                case 90:
                    addTitleNode(parent, container, node,position);
                    break;
                case 3:
                    addVideoNode(parent, container, node,position);
                    break;
                case 91:
                    addEndNode(parent, container, node,position);
                    break;
                case 4:
                    // Type 4 with two or more pictures becomes a grid, while one picture or an
                    // empty list goes through addPicNode; pictureList must be non-null, since
                    // size() is called on it.
                    if(node.pictureList.size() > 1){
                        addNinePicNode(parent, container, node,position);
                    } else{
                        addPicNode(parent, container, node,position);
                    }
                    break;
            }
        }

        return convertView;
    }

    /**
     * Nothing is added when content is empty, so the row stays blank. Top padding is 0 on the
     * first row and dp_10 otherwise, and a tap opens the space list for node.spaceId with the
     * activity's current page record.
     */
    private void addEndNode(ViewGroup parent, RecycleLinearLayout container, final ContentNode node,int position) {
        if(CommonUtils.isEmpty(node.content)) {
            return;
        }
        TextView endNodeView = (TextView) (CommonUtils.getInflater(activity).inflate(R.layout.view_end_node, parent, false));
        container.addView(endNodeView);
        int paddingTop;
        if(isFirstNode(position)) {
            paddingTop = 0;
        }else {
            paddingTop = CommonUtils.getDimen(R.dimen.dp_10);
        }
        container.setPadding(0, paddingTop, 0, 0);
        container.setGravity(Gravity.CENTER);
        endNodeView.setText(node.content);
        endNodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AllSpaceListActivity.start(ContentNodeAdapter.this.activity, node.spaceId, activity.getToPage());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void addTitleNode(ViewGroup parent, RecycleLinearLayout container, final ContentNode node,int position) {
        View titleView = CommonUtils.getInflater(activity).inflate(R.layout.view_title_node, parent, false);
        container.addView(titleView);
        // Title rows get dp_15 of top padding whatever their position.
        container.setPadding(0, CommonUtils.getDimen(R.dimen.dp_15), 0, 0);
        TextView title = (TextView) titleView.findViewById(R.id.tv_case_area_title);
        title.setText(node.content);
    }

    private void addVideoNode(ViewGroup parent, LinearLayout container, final ContentNode node,int position) {
        VideoItemShowView pictureVideoItemShowView = new VideoItemShowView(activity,pageContext, node,contentType,String.valueOf(worksId));
        container.addView(pictureVideoItemShowView);
    }


    private void addTextNode(ViewGroup parent, LinearLayout container, ContentNode node,int position) {
        // Essay text and plain text use different layouts, padding and span handling.
        if(node.isEssay){
            TextView textNode = (TextView) (CommonUtils.getInflater(activity).inflate(R.layout.view_essay_text_node, parent, false));
            container.addView(textNode);
            int paddingTop;
            if (isFirstNode(position)) {
                // setPadding takes pixels, so this 10 is raw pixels while later rows get dp_15; at
                // 3x density that is 10 px on the first row against 45 px after it.
                paddingTop = 10;
            } else {
                paddingTop = CommonUtils.getDimen(R.dimen.dp_15);
            }
            container.setGravity(Gravity.LEFT);
            container.setPadding(CommonUtils.getDimen(R.dimen.dp_15), paddingTop, CommonUtils.getDimen(R.dimen.dp_15), 0);

            if (node.textContent != null) {
                // The formatted text is written back onto the node, so a later bind of the same
                // node formats text that has already been formatted.
                node.textContent = TextFormatter.format(node.textContent);
                SpannableString spannableString = new SpannableString(node.textContent);
                SpanHelper.applySpans(spannableString, pageContext);
                textNode.setText(spannableString);
                textNode.setMovementMethod(TextMovementFactory.create());
            }
        }else {
            TextView textNode = (TextView) (CommonUtils.getInflater(activity).inflate(R.layout.view_textnode, parent, false));
            container.addView(textNode);
            int paddingTop;
            if(isFirstNode(position)) {
                paddingTop = CommonUtils.dpToPx(15);
            }else {
                // Here the first row gets 15 dp converted to pixels (45 px at 3x) and later rows a
                // raw 10 px.
                paddingTop = 10;
            }
            container.setPadding(CommonUtils.getDimen(R.dimen.dp_15), paddingTop, CommonUtils.getDimen(R.dimen.dp_15), 0);
            textNode.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            //获取textContent或者content
            if (!CommonUtils.isEmpty(node.textContent)) {
                // textContent wins when both fields are set; either one is parsed as HTML with
                // link spans, and LinkMovementMethod makes those links respond to taps.
                textNode.setText(LinkSpanFactory.create(activity, pageContext).parseHtml(node.textContent));
                textNode.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (!CommonUtils.isEmpty(node.content)) {
                textNode.setText(LinkSpanFactory.create(activity, pageContext).parseHtml(node.content));
                textNode.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textNode.setText("");
            }
        }
    }

    //只有一张图片的时候,图片不截取
    private void addPicNode(ViewGroup parent, final LinearLayout container, final ContentNode node,int position) {
        // The long-picture path needs exactly one picture whose recorded height is above the fixed
        // threshold; any other picture node, including one with a null list, goes to
        // MultiPicsView.
        if (node.pictureList != null && node.pictureList.size() == 1 && node.pictureList.get(0).height > 3413.3333333333335) {
            View containerView = CommonUtils.getInflater(activity).inflate(R.layout.content_node_long_pic, parent, false);
            final SubsamplingScaleImageViewDragClose imageView = containerView.findViewById(R.id.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With a non-empty accumulated list, the preview opens at this node's
                    // picIndex; with an empty one it opens at index 0.
                    if(pictures !=null &&pictures.size() != 0){
                        previewPics(pictures,node.picIndex);
                    }else {
                        previewPics(pictures,0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            try {
                Picture picture = node.pictureList.get(0);
                float originWidth = picture.width;
                float originHeight = picture.height;


                // The view width is the screen width minus 30 dp and the height keeps the
                // picture's ratio. Example: on a 1080 px screen at 3x density the width is 1080 -
                // 90 = 990, and a 1000 x 4000 picture gives scale 4.0 and height 3960.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(30);
                float scale = originHeight / originWidth;
                layoutParams.height = (int) ((CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(30)) * scale);
                imageView.setLayoutParams(layoutParams);
                // dp_10 of top padding on every row but the first.
                final int padding = !isFirstNode(position) ? CommonUtils.getDimen(R.dimen.dp_10) : 0;
                container.addView(containerView);
                container.setPadding(0, padding, 0, 0);
                imageView.setZoomEnabled(false);


                // The URL is built from both the target view size and the original picture size;
                // the b5 color shows as the background until the image is set.
                final String imageUrl = ImageUrlUtil.buildImageUrl(picture.url, layoutParams.width, layoutParams.height, (int) originWidth, (int) originHeight);
                imageView.setBackgroundResource(R.color.b5);
                // downloadOnly fetches the image into a file instead of a bitmap; showLongPic
                // decodes that file once it is ready.
                Glide.with(imageView.getContext()).load(imageUrl).downloadOnly(new SimpleTarget<File>(){
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                        // A first failure starts one more identical download; a second failure
                        // ends there, leaving only the background color.
                        super.onLoadFailed(e, errorDrawable);
                        //重试
                        Glide.with(imageView.getContext()).load(imageUrl).downloadOnly(new SimpleTarget<File>(){
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable GlideAnimation<? super File> transition) {
                                showLongPic(resource,imageView);
                            }
                        });
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable GlideAnimation<? super File> transition) {
                        showLongPic(resource,imageView);
                    }
                });
            } catch (Exception e) {
                // Exceptions from sizing, layout or URL building are printed, and whatever was
                // already added to the container stays.
                e.printStackTrace();
            }
        }else{
            // Other picture nodes use MultiPicsView with dp_10 top padding except on the first
            // row, and their tap handler matches the long-picture one.
            MultiPicsView picNode = (MultiPicsView) (CommonUtils.getInflater(activity).inflate(R.layout.view_img_node, parent, false));
            container.addView(picNode);
            int padding = 0;
            if (!isFirstNode(position)) {
                padding = CommonUtils.getDimen(R.dimen.dp_10);
            }
            container.setPadding(0, padding, 0, 0);
            picNode.setImages(node.pictureList);
            picNode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(pictures !=null &&pictures.size() != 0){
                        previewPics(pictures,node.picIndex);
                    }else {
                        previewPics(pictures,0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Resizes the view from the downloaded bitmap's real ratio. Example: a 1000 x 4000 bitmap on a
     * 1080 px display at 3x density gives scale 4.0, width 1080 - 90 = 990, height 1080 * 4.0 =
     * 4320 and a starting image scale of 1080 / 1000 = 1.08 anchored at the top-left.
     */
    private void showLongPic(File resource,SubsamplingScaleImageViewDragClose imageView) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(resource.getAbsolutePath());
        float width = bitmap.getWidth();
        float scale = bitmap.getHeight() / width;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = CommonUtils.getDisplayWidth() - CommonUtils.dpToPx(30);
        layoutParams.height = (int) (CommonUtils.getDisplayWidth() * scale);
        imageView.setLayoutParams(layoutParams);
        // Zoom and pan are both off, so the picture stays at the starting scale and position set
        // below.
        imageView.setZoomEnabled(false);
        imageView.setPanEnabled(false);
        float scaleTime = CommonUtils.getDisplayWidth() / width;
        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))),
                new ImageViewState(scaleTime,
                        new PointF(0, 0), 0));
    }

    /**
     * Grid rows take 15 dp of horizontal padding on both sides and dp_10 on top except on the
     * first row.
     */
    private void addNinePicNode(ViewGroup parent, final RecycleLinearLayout container, final ContentNode node,int position) {
        ImageWrapper imageWrapper = (ImageWrapper) CommonUtils.getInflater(activity).inflate(R.layout.view_9pic_node, parent, false);
        container.addView(imageWrapper);
        int padding = 0;
        if (!isFirstNode(position)) {
            padding = CommonUtils.getDimen(R.dimen.dp_10);
        }
        container.setPadding(CommonUtils.dpToPx(14 + 1), padding, CommonUtils.dpToPx(14 + 1), 0);

        imageWrapper.setAdapter(new ImageWrapperAdapter(activity, node.pictureList) {
            @Override
            protected void onImageItemClick(Context context, ImageWrapper imageWrapper, int index, List<Picture> pictures) {
                // Unlike single-picture taps, the grid previews this node's own pictures at the
                // tapped index rather than the accumulated list.
                previewPics(pictures,index);
            }
        });

    }

    /**
     * Opens the picture preview at currentIndex over the given list, with download shown, camera
     * and indicator hidden, zoom on and autoplay off.
     */
    private void previewPics(List<Picture> pictures ,int currentIndex) {
        //跳转到图片预览
        ImagePicker.getInstance()
                .from(activity)
                .setCurrentPosition(currentIndex)
                .setImages(pictures)
                .setShowCamera(false)
                .setShowDownload(true)
                .setMode(ImagePicker.ImagePickerMode.AlwaysOrigin)
                .setTag("mhl_download_pic")
                .setLimits(1, 3, 8)
                .setDelay(300)
                .setAutoPlay(false)
                .setShowIndicator(false)
                .setZoomable(true)
                .show();
    }



    /**
     * Only position 0 counts as first, and the padding choices above depend on it.
     */
    private boolean isFirstNode(int position){
        if(position == 0){
            return true;
        }
        return false;
    }

}
