/*
 * Opens a BIM viewer session for a file. initWebView first checks that the user is online, then
 * sends an authenticated JSON POST to the prepare-session endpoint and builds the viewer URL from
 * the BimviewerPath, ProjectId, UserId and Secret fields of the reply. The request body is
 * produced lazily: it holds the authentication token and session id, followed by whatever
 * writeContent adds, which is nothing here and open for subclasses. Failures show a message on the
 * view, and initWebView returns null when offline or when the request or parsing fails.
 */
package com.zalrilix.ajour.presenter;

import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Auth;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.ui.interfaces.IBimView;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.ReplacingOutputStream;
import com.gc.iotools.stream.is.InputStreamFromOutputStream;
import com.gc.iotools.stream.os.inspection.StatsOutputStream;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BimPresenter extends BasePresenter<IBimView> implements IBimPresenter
{
	public BimPresenter(IBimView view, Bundle savedInstanceState)
	{
		super(view, savedInstanceState);
	}
	
	@Override
	public void closeInvoked()
	{
		getView().close();
	}
	
	@Override
	public String initWebView(Integer fileId) throws AjourNotAuthenticated, AjourNetworkException
	{
		if (!AjourApplication.getInstance().isUserOnline())
		{
			// Can't show BIM Viewer when offline
			getView().showMessage(R.string.request_no_internet_connection);
			return null;
		}
		AjourHttpClient httpClient = setupRequest(fileId);
		Response response = null;
		try
		{
			response = httpClient.execute(AjourHttpClient.RequestMethod.POST);
			String stringResponse = response.body().string();
			
			JSONObject jsonObject = new JSONObject(stringResponse);
			
			String projectId = jsonObject.getString("ProjectId");
			
			// With BimviewerPath B, ProjectId P, UserId U and Secret S, the result is
			// B/Bimviewer/#/Simple/P/U/S?callback=C, where C is GetBimUrl applied to the current
			// URL.
			return jsonObject.getString("BimviewerPath") +
					"/Bimviewer/#/Simple/" + projectId + "/" +
					jsonObject.getString("UserId") + "/" +
					jsonObject.getString("Secret") +
					"?callback=" + AjourUrlKt.GetBimUrl(AjourApplication.getCurrentURL());
		}
		catch (IOException | JSONException e)
		{
			// Only a response that has arrived can be checked for its status; if execute itself
			// throws, the error is only logged and no message is shown.
			if (response != null)
				checkRequestResponse(response, e);
			LogHelper.logInfo(e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}
	
	private void checkRequestResponse(Response response, Exception e)
	{
		int respCode = response.code();
		// Statuses 200 to 299 show nothing, so a successful reply with a missing JSON key is only
		// logged by the caller; 5xx, 401 and every other code each get their own message.
		if (respCode < 200 || respCode > 299)
		{
			LogHelper.logException(e);
			if (respCode >= 500 && respCode <= 599)
			{
				// No response from server
				getView().showMessage(R.string.request_timeout);
			}
			else if (respCode == 401)
			{
				// Authentication error
				getView().showMessage(R.string.request_auth_error);
			}
			else
			{
				// Other request error
				getView().showMessage(R.string.request_could_not_show_bim_viewer);
			}
		}
	}
	
	private AjourHttpClient setupRequest(Integer fileId) throws AjourNotAuthenticated,
			AjourNetworkException
	{
		String url = AjourUrlKt.GetApiUrl("/api/ajourbox/v1/bimviewer/PrepareBimviewerMobileSession/" + fileId.toString());
		AjourApplication.clearAuthentication();
		AjourHttpClient client = new AjourHttpClient(url);
		
		try
		{
			// Each failure here shows a message. Authentication and network failures are passed on
			// to the caller; broken user data still lets the client be configured and returned.
			client.addAuthentication();
		}
		catch (AjourNotAuthenticated e)
		{
			// Not authenticated
			getView().showMessage(R.string.request_auth_error);
			throw e;
		}
		catch (AjourNetworkException e)
		{
			// No response from server
			getView().showMessage(R.string.login_network_error);
			throw e;
		}
		catch (AjourBrokenUserData e)
		{
			// Broken user data.
			getView().showMessage(R.string.sync_error_broken_user);
		}
		
		// No body is built here: produce runs when the client reads this stream, writing JSON
		// through ReplacingOutputStream and a StatsOutputStream whose size, time and bit rate are
		// logged afterwards.
		client.setOutgoingStream(new InputStreamFromOutputStream<String>()
		{
			@Override
			protected String produce(final OutputStream outputStream) throws Exception
			{
				ReplacingOutputStream replacingOutputStream = new ReplacingOutputStream(outputStream);
				StatsOutputStream stats = new StatsOutputStream(replacingOutputStream);
				OutputStreamWriter writer = new OutputStreamWriter(stats, "UTF-8");
				JsonWriter jsonWriter = new JsonWriter(writer);
				writeSyncData(jsonWriter);
				// Closing the JsonWriter closes its OutputStreamWriter, which flushes pending
				// encoded text into the stats stream before its size is read.
				jsonWriter.close();
				LogHelper.logInfo("SX-Generating output done: %d bytes in %s seconds (%s)",
						stats.getSize(),
						stats.getTime(TimeUnit.SECONDS),
						stats.getBitRateString());
				
				return "";
			}
		});
		
		client.setPostMethod(AjourHttpClient.PostMethod.JSON);
		
		return client;
	}
	
	/**
	 * Writes a single JSON object with the authentication fields first, then the subclass content;
	 * with the empty writeContent here the body is just AuthenticationToken and SessionId.
	 */
	private void writeSyncData(JsonWriter writer) throws Exception
	{
		writer.beginObject();
		writeSyncAuth(writer);
		writeContent(writer);
		writer.endObject();
	}
	
	private void writeSyncAuth(JsonWriter writer) throws IOException
	{
		Auth auth = AjourApplication.getInstance().getAuth();
		
		writer.name("AuthenticationToken");
		writer.value(auth.getAuthenticationToken());
		writer.name("SessionId");
		writer.value(auth.getSessionId());
	}
	
	/* to be overridden */
	protected void writeContent(JsonWriter writer) throws Exception
	{
	}
}
