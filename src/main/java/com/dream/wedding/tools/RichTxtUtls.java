/*
 * Turns a content node into a SpannableString. An optional subtitle, plus a trailing space, is put
 * in front of the body, and the body is then styled from a table whose entries each carry a value
 * and "start,end" ranges. The subtitle gets a drawable painted behind it and a click span that
 * logs a stat event and opens the list screen for that subtitle id. Colour, relative size and
 * bold/italic spans apply to the body only. getRange clamps each range to the body length, and the
 * range is then shifted past the subtitle by the prefix length.
 */
package com.dream.wedding.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.wedding.Module3ListActivity;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.pojo.TextStylePojo;
import com.dream.wedding.pojo.TextStylePojo.TextStyle;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;

import java.util.HashMap;
import java.util.List;

/**
 * 项目名称：婚礼纪
 * 类描述：处理图文混杂的文本
 */
public class RichTxtUtls {

  /**
   * @param node     章节实体
   * @param style    样式表
   * @param currentPageInfo 当前页面参数Bean
   * @return SpannableString
   */
  public static SpannableString getRichTxt(ContentNodePojo node,
      TextStylePojo style, PageJump currentPageInfo) {
    // ToolBox.isEmpty also treats a lone space as empty, so a subtitle of " " is dropped and a
    // body of " " yields empty text.
    String subTitle = node.subTitle;
    String content = ToolBox.isEmpty(node.content) ? "" : node.content;
    int startIndex = 0;
    boolean isSubTitleEmpty = ToolBox.isEmpty(subTitle);
    // The subtitle gets a trailing space and goes in front of the body, and startIndex becomes its
    // full length, so style ranges stay relative to the body: with subtitle "AB" the text is "AB "
    // + content, startIndex is 3, and a body range "0,1" lands on characters 3 to 4.
    if (!isSubTitleEmpty) {
      subTitle = subTitle + " ";
      content = subTitle + content;
      startIndex = subTitle.length();
    }

    SpannableString spannableString = new SpannableString("");
    // The do/while(false) block lets each check break out early: empty text returns an empty
    // SpannableString, and a null style returns the text with only the subtitle spans.
    do {
      if (ToolBox.isEmpty(content)) {
        break;
      }

      spannableString = new SpannableString(content);
      if (!isSubTitleEmpty) {
        dealSubTitle(spannableString, startIndex, subTitle, node.subTitleId,
            currentPageInfo);
      }

      if (style == null) {
        break;
      }
      // Length of the body alone; getRange clamps range ends to it so spans never run past the
      // text.
      int l = spannableString.length() - startIndex;
      if (!ToolBox.isEmpty(style.fg_colors)) {
        dealFgColors(spannableString, l, style.fg_colors, startIndex);
      }

      if (!ToolBox.isEmpty(style.links)) {
      }

      if (!ToolBox.isEmpty(style.text_sizes)) {
        dealTextSize(spannableString, l, style.text_sizes, startIndex);
      }

      if (!ToolBox.isEmpty(style.typefaces)) {
        dealTypefaces(spannableString, l, style.typefaces, startIndex);
      }
    } while (false);
    return spannableString;
  }

  /**
   * Styles plain text with the style table, as a node without a subtitle.
   */
  public static SpannableString getRichTxt(String content, TextStylePojo style) {
    ContentNodePojo node = new ContentNodePojo();
    node.content = content;
    return getRichTxt(node, style, null);
  }

  /**
   * l is the subtitle length including its trailing space, so both spans cover the subtitle and
   * that space; title also keeps the space, and that is what the stat event and the list screen
   * receive.
   */
  private static void dealSubTitle(final SpannableString spannableString,
      final int l, final String title, final int id, final PageJump
      currentPageInfo) {

    final Drawable drawable = ToolBox.getDrawable(R.drawable.end_node_bg);
    spannableString.setSpan(new LineBackgroundSpan() {
      @Override
      public void drawBackground(Canvas canvas, Paint paint, int left,
          int right, int top, int baseline, int bottom, CharSequence text,
          int start, int end, int lineNum) {
        // The paint's size is set to 14sp before measuring. The background's right edge is one CJK
        // glyph width times the l - 1 subtitle characters plus half a space: with l = 5, a 40px
        // glyph and a 10px space it is 40 * 4 + 5 = 165. The bottom edge is 1.5 times the
        // baseline.
        paint.setTextSize(ToolBox.sp2px(14));
        float fl = paint.measureText("梦");
        float spaceSize = paint.measureText(" ");
        drawable.setBounds(start, top, (int) (fl * (l - 1) + spaceSize / 2)
            , (int) (baseline * 1.5));
        drawable.draw(canvas);
      }
    }, 0, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        // Paints the subtitle in the skin colour without the default link underline.
        super.updateDrawState(ds);
        ds.setColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(View widget) {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("case_module_3_name", title);
        MHLStat.onEvent("case_detail_3rd_tittle_count", hm);
        // The cast needs the view showing this text to live in a BaseFragmentActivity, or the
        // click throws ClassCastException.
        Module3ListActivity.openActivity((BaseFragmentActivity) widget
            .getContext(), title, id,currentPageInfo);
      }
    }, 0, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

  }


  //字号
  private static void dealTextSize(SpannableString spannableString, int len,
      List<TextStyle> text_sizes, int startIndex) {
    if (text_sizes != null) {
      for (TextStyle size : text_sizes) {
        // Sizes are relative to 16: "24" gives 1.5 times and "12" gives 0.75. A value that is not
        // an integer, such as "24.5", leaves the factor at 1, so the span changes nothing.
        float fl = 1;
        try {
          fl = Integer.valueOf(size.value) / 16f;
        } catch (Exception e) {
        }
        for (String range : size.ranges) {
          int[] arr = getRange(len, range);
          spannableString.setSpan(new RelativeSizeSpan(fl),
              arr[0] + startIndex, arr[1] + startIndex,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
  }

  //字体
  private static void dealTypefaces(SpannableString spannableString, int len,
      List<TextStyle> typeface, int startIndex) {
    if (typeface != null) {
      for (TextStyle typ : typeface) {
        int style = Typeface.NORMAL;
        // Only "bold" and "italic" are recognised; any other value applies a NORMAL StyleSpan.
        if ("bold".equals(typ.value)) {
          style = Typeface.BOLD;
        } else if ("italic".equals(typ.value)) {
          style = Typeface.ITALIC;
        }

        for (String range : typ.ranges) {
          int[] arr = getRange(len, range);
          spannableString.setSpan(new StyleSpan(style), arr[0] + startIndex,
              arr[1]  + startIndex,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
  }

  private static void dealFgColors(SpannableString spannableString, int len,
      List<TextStyle> fgColors, int startIndex) {
    if (fgColors != null) {
      for (TextStyle color : fgColors) {
        int intcolor;
        // A value that Color.parseColor rejects falls back to the skin colour instead of dropping
        // the range.
        try {
          intcolor = Color.parseColor(color.value);
        } catch (Exception e) {
          intcolor = ToolBox.getColor(R.color.skin_color_s4);
        }

        for (String range : color.ranges) {
          int[] arr = getRange(len, range);
          spannableString.setSpan(new ForegroundColorSpan(intcolor),
              arr[0] + startIndex, arr[1] + startIndex,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          );
        }
      }
    }
  }

  /**
   * Parses "start,end" with an inclusive end into a half-open pair whose end is clamped to length
   * and never below start: with length 10, "3,20" gives [3, 10] and "5,2" gives [5, 5], an empty
   * span. An empty string, or one without a comma, gives [0, 0], so the caller sets a zero-width
   * span.
   */
  private static int[] getRange(int length, String ranges) {
    int[] res = new int[2];
    do {
      if (ToolBox.isEmpty(ranges)) {
        break;
      }

      String[] rangeArr = ranges.split(",");
      if (rangeArr.length > 1) {
        res[0] = MathTransfer.ValueOfInt(rangeArr[0]);
        res[1] = MathTransfer.ValueOfInt(rangeArr[1]) + 1;
        res[1] = Math.min(res[1], length);
        if (res[1] <= res[0])
          res[1] = res[0];
      }
    } while (false);
    return res;
  }

}
