/*
 * ArrayAdapter for a ListView of News items. Each row shows an HTML headline, an HTML body whose
 * links can be clicked, and an image when the item has a URL. Row views are reused through a
 * holder stored in each view's tag.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import at.billa.international.czech.R;
import at.billa.service.importer.vtc.model.News;
import at.billa.service.utils.CmsImageLoader;

import java.util.List;

import org.droidparts.Injector;

public class NewsListAdapter extends ArrayAdapter<News> {

    private CmsImageLoader cmsImageLoader;

    public NewsListAdapter(Context context, List<News> newsList) {
        // Resource ids of 0 are passed because getView inflates the row layout itself.
        super(context, 0, 0, newsList);
        Injector.inject(context, this);
        cmsImageLoader = new CmsImageLoader(context);
    }

    private static class ViewHolder {
        ImageView image;
        TextView headline;
        TextView text;
        ImageView arrow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.news_listitem, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.view_newslist_item_iv);
            holder.headline = (TextView) convertView.findViewById(R.id.view_newslist_item_tv_headline);
            holder.text = (TextView) convertView.findViewById(R.id.view_newslist_item_tv_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.view_newslist_item_iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News news = getItem(position);
        holder.headline.setText(Html.fromHtml(news.getHeadline()));
        // Flag 0 is HtmlCompat's legacy parsing mode.
        holder.text.setText(HtmlCompat.fromHtml(news.getText(), 0));
        // Makes the links in the body text respond to taps.
        holder.text.setMovementMethod(LinkMovementMethod.getInstance());

        //remove arrow
        holder.arrow.setVisibility(View.INVISIBLE);

        String imageUrl = news.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            cmsImageLoader.loadImage(holder.image, imageUrl);
        } else {
            // Clears the image, so a recycled row does not keep the previous item's picture.
            holder.image.setImageDrawable(null);
        }
        return convertView;
    }
}
