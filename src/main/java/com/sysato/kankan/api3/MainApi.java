/*
 * Fetches the channel list and push messages through HttpExecutor, using URLs from ApiUrls.
 * getChannels answers at once from HttpExecutor's cache, or from a built-in list of five channels
 * with localized names, and then calls requestChannels. fetchPushMessages hands the response to
 * the caller's listener.
 */
package com.sysato.kankan.api3;

import android.content.Context;

import com.sysato.kankan.models.api.ApiChannels;
import com.sysato.kankan.models.api.ApiPushMessages;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

public class MainApi
{
    // Returns the cached channels, or a built-in default list; always refreshes in the background
    public static ApiChannels getChannels(Context context)
    {
        // The cache is looked up by response class, so it is tied to the type that requestChannels
        // asks for.
        ApiChannels result = (ApiChannels) HttpExecutor.getCache(ApiChannels.class);
        if(result == null) {
            result = new ApiChannels();
            result.status = "success";
            // The fallback always holds exactly these five channel keys, in this order.
            result.channels = new ApiChannels.Channel[5];
            result.channels[0] = new ApiChannels.Channel("movie", context.getString(R.string.movie));
            result.channels[1] = new ApiChannels.Channel("tv", context.getString(R.string.tv));
            result.channels[2] = new ApiChannels.Channel("cartoon", context.getString(R.string.cartoon));
            result.channels[3] = new ApiChannels.Channel("variety", context.getString(R.string.variety));
            result.channels[4] = new ApiChannels.Channel("sport", context.getString(R.string.sport));
        }

        requestChannels();
        return result;
    }

    public static void requestChannels()
    {
        HttpRequest request = HttpRequest.get(ApiUrls.channelsUrl())
                .setSupportHttps(true);
        // With a null listener, no caller receives this response.
        HttpExecutor.execute(request, ApiChannels.class, null, 0, null);
    }

    public static void fetchPushMessages(int minId, ResponseListener listener)
    {
        // The caller passes the minimum message id as the "min_id" query, and the app's package
        // name is sent as well.
        HttpRequest request = HttpRequest.get(ApiUrls.pushMessagesUrl())
                .setSupportHttps(true)
                .addQuery("min_id", minId)
                .addQuery("package_name", AppConfig.packageName);

        HttpExecutor.execute(request, ApiPushMessages.class, listener, 0, null);

    }

}
