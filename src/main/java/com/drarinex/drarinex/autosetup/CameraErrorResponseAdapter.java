/*
 * Turns an error from a camera request into a CameraError holding a code, a title and a message.
 * Retrofit errors are split into network failures, 401 authentication failures and other HTTP
 * errors. Any other throwable, or one that leaves both texts null, becomes an unknown error that
 * is also logged.
 */
package com.drarinex.drarinex.autosetup;

import android.content.Context;

import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.models.CameraError;
import com.drarinex.drarinex.utils.LogUtils;

import java.io.IOException;

import retrofit2.Response;

public class CameraErrorResponseAdapter {

	private final static String TAG;

	static {

		TAG = "CameraErrorResponseAdapter";
	}

	protected Context context;

	public CameraErrorResponseAdapter(Context context)
	{
		this.context = context;
	}

	public CameraError buildCameraError(Throwable throwable) {

		String errorMessage = null;
		String errorTitle = null;
		// Stays -1 unless an HTTP response supplies a code.
		int errorCode = -1;

		// Build the camera error based on the corresponding Retrofit exception
		if (throwable instanceof RetrofitException) {

			RetrofitException retrofitError = (RetrofitException) throwable;

			if (retrofitError.getKind() == RetrofitException.Kind.NETWORK) {

				retrofitError.printStackTrace();
				errorTitle = "Network error";
				errorMessage = "Unable to connect to Camera device. Please check whether your camera device's connection.";
			}
			else {

				Response response = retrofitError.getResponse();

				try {

					// The error body becomes the title for now; a failed read is only printed and
					// leaves the title null.
					errorTitle = retrofitError.getErrorBodyAs(String.class);

				} catch (RuntimeException exception) {

					exception.printStackTrace();
				}
				catch (IOException exception) {

					exception.printStackTrace();
				}

				if (response != null) {

					errorCode = response.code();

					// For a non-401 code the body moves to the message and the HTTP reason phrase
					// becomes the title. For example, a 500 with body busy gives message busy and
					// the response's reason phrase as title.
					if (errorCode != 401) {

						errorMessage = errorTitle;
						errorTitle = response.message();
					}
					else {

						errorTitle = "Authentication error";
						errorMessage = "Error authenticating user";
					}
				}
				else {

					errorTitle = "Network error";
					errorMessage = "Empty response";
				}
			}
		}

		// Reached for non-Retrofit throwables and for HTTP errors whose body and reason phrase are
		// both null. The code shown is then -1 or the HTTP code.
		if (errorTitle == null && errorMessage == null) {

			errorTitle = "Unknown error";
			errorMessage = "Unknown error has occurred (code: " + errorCode + ")";
			LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
		}

		return new CameraError(errorCode, errorTitle, errorMessage);
	}
}
