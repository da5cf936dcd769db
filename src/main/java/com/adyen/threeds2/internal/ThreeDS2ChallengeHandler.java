/*
 * Runs one challenge message exchange at a time through a process-wide singleton. start builds a
 * client, a counter and a timeout timer, then submits the initial request. The client calls back
 * onResponse or onFailure, which route by message type to validation, error reporting or an error
 * message sent back, and each outcome reaches the ChallengeStatusListener. Every outgoing request
 * takes the next value of the shared counter, and a challenge response must echo that counter and
 * the request's message version. reset clears all held requests, responses, client and timer,
 * marks the handler inactive and drops the singleton, after which the callbacks and
 * submitChallengeInput return early.
 */
package com.adyen.threeds2.internal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.b;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.core.util.Consumer;

import atd.decoder.DecoderState;

import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;
import com.adyen.threeds2.internal.api.Callback;
import com.adyen.threeds2.internal.api.Request;
import com.adyen.threeds2.internal.api.challenge.ThreeDS2ChallengeClient;
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.ChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.Challenge;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.ErrorMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorTypeKt;
import com.adyen.threeds2.internal.api.challenge.model.type.MessageType;
import com.adyen.threeds2.internal.api.challenge.model.type.TransactionStatusType;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AndroidId;
import com.adyen.threeds2.internal.error.RuntimeError;
import com.adyen.threeds2.internal.event.CompletionEventImpl;
import com.adyen.threeds2.internal.event.ErrorMessageImpl;
import com.adyen.threeds2.internal.event.ProtocolErrorEventImpl;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;
import com.adyen.threeds2.internal.jose.jwk.JsonWebKey;
import com.adyen.threeds2.internal.result.AdditionalDetailsUtilsKt;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;
import com.adyen.threeds2.internal.result.models.TransactionIdentifiers;
import com.adyen.threeds2.internal.util.DestroyableString;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreeDS2ChallengeHandler implements Callback {

  /**
   * Lazily created by getInstance and set back to null by reset, so the next getInstance after a
   * reset builds a fresh, inactive handler.
   */
  private static ThreeDS2ChallengeHandler instance;

  // Encoded string table and keys read by decryptString.
  private static byte[] encryptedBytes;

  /**
   * Never assigned here, so it stays null; decryptString reads it only on the branches taken when
   * the byte table is null.
   */
  private static short[] encryptedShorts;

  /**
   * Set by initTables and read only by decryptString, where it feeds the table index and start
   * position.
   */
  private static int byteKey;

  /**
   * Set by initTables and handed only to JsonWebKey.startDecoding for the first decoded character.
   */
  private static int decryptKey;

  /**
   * Set by initTables; combined with the caller's length key to give the string length, and added
   * into a length read from the table.
   */
  private static int xorKey;

  /**
   * Recreated at zero by each initClient; getAndIncrement stamps 0 on the first request, 1 on the
   * next, and so on. Null after reset, which makes dispatchWith skip the stamping step.
   */
  private AtomicInteger sdkCounter;

  /**
   * Sends each request to the ACS URL and reports back through this handler's Callback methods;
   * cleared and dropped by reset.
   */
  private ThreeDS2ChallengeClient challengeClient;

  /**
   * Read only through getListener, so no event reaches it once the handler is inactive.
   */
  private ChallengeStatusListener statusListener;

  /**
   * The initial request, kept for the whole exchange: follow-up requests copy its transaction
   * identifiers, app URL and message version, and protocol errors are stamped with its version.
   * sendRequest never clears it when it is replaced.
   */
  private ChallengeMessageRequest challengeRequest;

  /**
   * The most recently sent request; responses and failures are matched against it, and it is
   * cleared when a newer one replaces it unless it is the initial request.
   */
  private MessageRequest currentRequest;

  /**
   * The newest response; the previous one is cleared when it is replaced. submitChallengeInput
   * does nothing while it is still null.
   */
  private MessageResponse lastResponse;

  /**
   * One-shot timer started in initClient; reset cancels it, so a timeout cannot fire after a
   * normal reset.
   */
  private Timer timer;

  /**
   * True from initClient until reset; every isInactive and getListener check reads it.
   */
  private boolean challengeActive;

  static {
    // Fills the keys and table before any decryptString call can read them.
    initTables();
  }

  /**
   * Synchronized so two threads cannot each create an instance; TimeoutTask relies on this to
   * reach the running handler.
   */
  public static synchronized ThreeDS2ChallengeHandler getInstance() {

    if (instance == null) {
      instance = new ThreeDS2ChallengeHandler();
    }
    return instance;
  }

  private ThreeDS2ChallengeHandler() {

    super();
  }

  /**
   * Assigns the decoding keys and byte table read by decryptString; the values are fixed
   * constants, so calling it again changes nothing.
   */
  public static void initTables() {
    byteKey = -382842473;
    decryptKey = -1825764805;
    encryptedBytes =
        new byte[] {
          79, 105, -11, -30, 15, 22, 40, 8, 101, -54, 29, 30, 32, 10, 62, -1, 18, 42, 12, 29, 99,
          -37, 24, 26, 40, 8, 23, 50, 105, 71, -118, 102, -100, -120, -122, 117, 112, -122, 118,
          -128, -60, 57, -128, -116, -37, 56, -121, -60, 59, -104, 116, -123, 115, -104, 116, 103,
          -84, 12, -20, -12, 59, -98, -4, -3, -6, -15, 60, -95, -19, -14, -21, 78, -91, -26, -42,
          -12, -3, -5, -25, -22, 75, -94, -25, -1, -41, -7, -9, -31, 52, -91, -30, -28, -14, -46,
          -15, 28, 113, -4, 40, 42, 56, -119, -18, 35, 59, 19, 37, 51, 45, 112, -31, 46, 32, 62,
          30, 61, 56, 124, -19, 41, 62, 23, -118, -31, 34, 18, 48, 57, 39, 35, 22, 119, -18, 35,
          59, 19, 37, 51, 45, 112, -31, 46, 32, 62, 30, 61, 88, -119, 48, 119, -116, -57, 51,
          126, -118, 125, -38, 56, -127, 103, -123, -120, -49, 51, 117, 122, -38, 56, -115, -119,
          122, -125, 120, -33, 51, 116, 113, -127, 113, 118, -125, 113, -115, -53, 51, 117, 122,
          -38, 34, -125, 114, -125, 101, -120, -37, 34, -59, 49, -128, 115, -115, -54, 36, -123,
          120, -108
        };
    xorKey = -2094131790;
  }

  // Decodes one string from the encoded table and stores it in out[0].
  private static void decryptString(
      int lengthKey, byte mask, int offset, int seed, short shift, Object[] out) {
    DecoderState state = new DecoderState();
    StringBuilder builder = new StringBuilder();
    // A result of -1 means the length is not given by the key but stored in the table at the
    // offset; any other value is used directly as the length.
    int length = AndroidId.Companion.mixKey(lengthKey, xorKey);
    boolean fromTable = length == -1;
    // Only whether the byte table exists decides the branch below; the length itself is read from
    // encryptedBytes at an index mixed from offset and byteKey.
    if (fromTable) {
      byte[] bytes = encryptedBytes;
      if (bytes != null) {
        int size = bytes.length;
        byte[] unmasked = new byte[size];
        for (int index = 0; index < size; index++) {
          unmasked[index] = Request.Builder.unmaskByte(bytes[index]);
        }
        bytes = unmasked;
      }
      if (bytes == null) {
        length =
            (short)
                ((short)
                        (int)
                            (encryptedShorts[(int) (byteKey ^ 0x22a72a72832e1589L) + offset]
                                ^ 0x22a72a72832e1589L)
                    + (int) (xorKey ^ 0x22a72a72832e1589L));
      } else {
        length =
            (byte)
                ((byte)
                        (int)
                            (encryptedBytes[AndroidId.Companion.mixKey(offset, byteKey)]
                                ^ 0x22a72a72832e1589L)
                    + (int) (xorKey ^ 0x22a72a72832e1589L));
      }
    }
    // With a length of zero or less nothing is appended, and out[0] becomes an empty string.
    if (length > 0) {
      // The start position is the last character of the entry, one further when the length came
      // from the table, and the loop walks backward with position--.
      state.position =
          offset + length - 2 + (int) (byteKey ^ 0x22a72a72832e1589L) + (fromTable ? 1 : 0);
      ((StringBuilder) JsonWebKey.startDecoding(state, seed, decryptKey, builder))
          .append(state.current);
      // Each later character is built from the one before it, so the first character, from
      // startDecoding, anchors the whole chain.
      state.previous = state.current;
      byte[] bytes = encryptedBytes;
      if (bytes != null) {
        int size = bytes.length;
        byte[] unmasked = new byte[size];
        for (int index = 0; index < size; index++) {
          unmasked[index] = (byte) (int) (bytes[index] ^ 0x22a72a72832e1589L);
        }
        bytes = unmasked;
      }
      // Picks the byte table when it exists and the short table otherwise; the choice is made once
      // and held for the loop.
      boolean useBytes = bytes != null;
      state.count = 1;
      // Runs length - 1 times after the first character, so the result holds exactly length
      // characters.
      while (state.count < length) {
        char previous;
        short value;
        if (useBytes) {
          byte raw = (byte) (int) (encryptedBytes[state.position--] ^ 0x22a72a72832e1589L);
          previous = state.previous;
          value = (byte) (raw + shift);
        } else {
          short raw = (short) (int) (encryptedShorts[state.position--] ^ 0x22a72a72832e1589L);
          previous = state.previous;
          value = (short) (raw + shift);
        }
        // Each character is the previous one plus the shifted table value XORed with the mask; for
        // example, a previous char of 97 with (value ^ mask) equal to 1 gives 98.
        state.current = (char) (previous + (value ^ mask));
        builder.append(state.current);
        state.previous = state.current;
        state.count++;
      }
    }
    // Always written, so callers can read out[0] without a null check even when nothing was
    // decoded.
    out[0] = builder.toString();
  }

  public final void start(
      String acsUrl,
      CryptoContext cryptoContext,
      ChallengeMessageRequest challengeMessageRequest,
      int timeOutMinutes,
      ChallengeStatusListener statusListener) {

    // Must run before the send: sendRequest returns early while inactive and needs the counter and
    // client that initClient creates.
    initClient(acsUrl, cryptoContext, timeOutMinutes, statusListener);
    // Stored before sending so sendRequest sees it as the initial request and never clears it when
    // a later request replaces it.
    this.challengeRequest = challengeMessageRequest;
    sendRequest(challengeMessageRequest);
  }

  /**
   * Synchronized with reset, so a reset cannot interleave with setting up the client, counter,
   * timer and active flag.
   */
  private synchronized void initClient(
      String acsUrl,
      CryptoContext cryptoContext,
      int timeOutMinutes,
      ChallengeStatusListener statusListener) {

    this.challengeClient = new ThreeDS2ChallengeClient(acsUrl, cryptoContext, this);
    this.statusListener = statusListener;
    sdkCounter = new AtomicInteger();
    timer = new Timer();
    // The timeout is given in minutes; for example 5 becomes 300000 ms, after which TimeoutTask
    // posts handleTimeout to the main thread.
    timer.schedule(new TimeoutTask(), TimeUnit.MINUTES.toMillis(timeOutMinutes));
    // Set last, once every field the callbacks need has been assigned.
    challengeActive = true;
  }

  /**
   * Returns null while inactive, so each notify helper silently drops events after reset.
   */
  private ChallengeStatusListener getListener() {

    if (this.challengeActive) {
      return this.statusListener;
    }
    return null;
  }

  private void sendRequest(final MessageRequest challengeRequest) {

    // After reset there is no client or counter, so nothing is sent.
    if (isInactive()) {
      return;
    }

    // Notify the listener that a challenge request is being processed.
    if (challengeRequest instanceof ChallengeMessageRequest) {
      notifyProcessing();
    }

    // Set the transactionCounter to the request
    dispatchWith(sdkCounter, counter -> applyCounter(challengeRequest, counter));

    // Clear the previous request unless it is the initial challenge request
    MessageRequest oldRequest = currentRequest;
    // The initial request is skipped because follow-up requests and protocol errors still read it.
    if (oldRequest != null && this.challengeRequest != oldRequest) {
      oldRequest.clear();
    }
    this.currentRequest = challengeRequest;

    // Submit the request through the client
    dispatchWith(this.challengeClient, client -> submitToClient(challengeRequest, client));
  }

  private static void submitTo(MessageRequest challengeRequest, ThreeDS2ChallengeClient client) {

    client.submit(challengeRequest);
  }

  /**
   * Synchronized so teardown cannot overlap initClient; each held object is cleared before its
   * field is nulled.
   */
  public synchronized void reset() {

    // This instance is not in use, so must be already cleared.
    // No need to clear it again.
    if (isInactive()) {
      return;
    }
    ThreeDS2ChallengeClient client = this.challengeClient;
    if (client != null) {
      client.clear();
      this.challengeClient = null;
    }
    sdkCounter = null;
    Timer oldTimer = this.timer;
    if (oldTimer != null) {
      oldTimer.cancel();
      this.timer = null;
    }
    MessageRequest request = this.currentRequest;
    if (request != null) {
      request.clear();
      this.currentRequest = null;
    }
    MessageResponse response = this.lastResponse;
    if (response != null) {
      response.clear();
      this.lastResponse = null;
    }
    this.statusListener = null;
    ChallengeMessageRequest initialRequest = this.challengeRequest;
    if (initialRequest != null) {
      initialRequest.clear();
      this.challengeRequest = null;
    }
    // Set after everything is released, so callbacks arriving mid-reset still see the handler as
    // active until teardown ends.
    challengeActive = false;
    // Dropping the singleton means a late TimeoutTask gets a fresh, inactive handler whose
    // handleTimeout returns at once.
    instance = null;
  }

  private boolean isInactive() {

    return !this.challengeActive;
  }

  private void validateChallengeResponse(
      ChallengeMessageResponse response, MessageRequest challengeRequest) {

    // Check that the version match between the request and the response
    String requestedVersion = challengeRequest.getMessageVersion().getValue();
    String receivedVersion = response.getMessageVersion();
    // A null version in the response does not equal the requested one and is reported as a
    // mismatch.
    if (!requestedVersion.equals(receivedVersion)) {
      RuntimeError error = RuntimeError.MESSAGE_VERSIONS_MISMATCH;
      notifyRuntimeError(error.toRuntimeErrorEvent());
      return;
    }

    // Check that the counters between the request and the response match, otherwise fire a runtime error
    if (challengeRequest.getSdkCounterStoA() != response.getAcsCounterAtoS()) {
      RuntimeError error = RuntimeError.MESSAGE_INDICES_MISMATCH;
      notifyRuntimeError(error.toRuntimeErrorEvent());
      return;
    }

    // If the challenge is completed, fire the cancellation or completion event. Otherwise, hand the challenge to the user.
    if (response.isChallengeCompleted()) {
      // A completed exchange whose last request carried CancelledChallengeInput is reported as a
      // cancellation, not a completion.
      if (isCancelledInput()) {
        notifyCancelled();
      } else {
        CompletionEvent completionEvent =
            new CompletionEventImpl(
                response.getTransactionIdentifiers().getSdkTransactionId(),
                response.getTransStatus());
        notifyCompleted(completionEvent);
      }
    } else {
      Challenge challenge = response.getChallenge();
      notifyReceived(challenge);
    }
  }

  /**
   * Error message requests and any other non-challenge request count as not cancelled.
   */
  private boolean isCancelledInput() {
    MessageRequest request = currentRequest;
    if (!(request instanceof ChallengeMessageRequest)) {
      return false;
    }
    return ((ChallengeMessageRequest) request).getChallengeInput()
        instanceof CancelledChallengeInput;
  }

  /**
   * Reached when the client delivers a null response for the current request.
   */
  private void handleRequest(MessageRequest request) {

    // After an error message was sent and no body came back, the listener gets a completion with
    // transaction status N for the SDK transaction id.
    if (MessageType.ERROR.equals(request.getMessageType())) {
      CompletionEvent completionEvent =
          new CompletionEventImpl(
              request.getTransactionIdentifiers().getSdkTransactionId(),
              TransactionStatusType.N.getValue());
      notifyCompleted(completionEvent);
      return;
    }
    // A null body answering any other request is reported to the listener as an empty-message
    // protocol error, using a decoded message text and the initial request's version.
    ErrorType errorType = ErrorType.MESSAGE_RECEIVED_INVALID;
    TransactionIdentifiers transactionIdentifiers = request.getTransactionIdentifiers();
    // The decoding arguments are computed at run time from platform calls combined with constants.
    int lengthKey = -60 - (android.os.Process.myPid() >> 22);
    byte mask = (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
    int offset = Drawable.resolveOpacity(0, 0) - 1778408423;
    int seed = TextUtils.lastIndexOf("", '0', 0, 0) - 268640104;
    short shift = (short) (-112 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
    Object[] messageArgs = new Object[1];
    decryptString(lengthKey, mask, offset, seed, shift, messageArgs);
    notifyProtocolError(
        ErrorTypeKt.toProtocolErrorEvent(
            errorType,
            transactionIdentifiers,
            ((String) messageArgs[0]).intern(),
            ResultCode.EMPTY_MESSAGE,
            MessageField.NONE,
            challengeRequest.getMessageVersion().getValue()));
  }

  /**
   * Each notify helper goes through getListener, so none of them calls the listener while
   * inactive.
   */
  private void notifyRuntimeError(RuntimeErrorEvent runtimeErrorEvent) {

    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.runtimeError(runtimeErrorEvent);
    }
  }

  private void notifyProcessing() {

    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.processing();
    }
  }

  private void notifyReceived(Challenge challenge) {

    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.received(challenge);
    }
  }

  private void notifyCompleted(CompletionEvent completionEvent) {

    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.completed(completionEvent);
    }
  }

  private void notifyTimedout() {

    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.timedout();
    }
  }

  private void notifyProtocolError(ProtocolErrorEvent protocolErrorEvent) {

    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.protocolError(protocolErrorEvent);
    }
  }

  /**
   * Checks the active flag before getListener, which applies the same check again.
   */
  private void notifyCancelled() {

    if (isInactive()) {
      return;
    }
    ChallengeStatusListener listener = getListener();
    if (listener != null) {
      listener.cancelled();
    }
  }

  /**
   * The SDK transaction id comes from the request being answered, while the error code,
   * description, detail, identifiers and version for the additional details come from the
   * response; the error code is also mapped to a result code.
   */
  private void handleErrorWithRequest(
      final ErrorMessageResponse response, final MessageRequest lastRequest) {

    notifyProtocolError(
        new ProtocolErrorEventImpl(
            lastRequest.getTransactionIdentifiers().getSdkTransactionId(),
            new ErrorMessageImpl(
                lastRequest.getTransactionIdentifiers().getSdkTransactionId(),
                response.getErrorCode(),
                response.getErrorDescription(),
                response.getErrorDetail()),
            AdditionalDetailsUtilsKt.getBase64EncodedAdditionalDetails(
                AdditionalDetailsUtilsKt.toResultCode(response.getErrorCode()),
                null,
                response.getTransactionIdentifiers(),
                response.getMessageVersion())));
  }

  /**
   * With no current request the error response is dropped without any event.
   */
  private void handleErrorMessage(ErrorMessageResponse response) {

    dispatchWith(this.currentRequest, request -> deliverErrorResponse(this, response, request));
  }

  /**
   * Reached for a response whose type is neither a challenge response nor an error; only the
   * listener is told, and nothing is sent back to the server.
   */
  private void handleInvalidMessage(MessageRequest request) {

    ErrorType errorType = ErrorType.MESSAGE_RECEIVED_INVALID;
    TransactionIdentifiers transactionIdentifiers = request.getTransactionIdentifiers();
    int lengthKey = -60 - KeyEvent.getDeadChar(0, 0);
    byte mask = (byte) (TextUtils.indexOf("", '0', 0) + 1);
    int offset = -1778408382 - TextUtils.getOffsetBefore("", 0);
    int seed = -268640105 - (KeyEvent.getMaxKeyCode() >> 16);
    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
    short shift =
        (short) (84 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
    Object[] messageArgs = new Object[1];
    decryptString(lengthKey, mask, offset, seed, shift, messageArgs);
    String message = ((String) messageArgs[0]).intern();
    ResultCode resultCode = ResultCode.INVALID_MESSAGE_TYPE;
    MessageField messageField = MessageField.NONE;
    String messageVersion = challengeRequest.getMessageVersion().getValue();
    notifyProtocolError(
        ErrorTypeKt.toProtocolErrorEvent(
            errorType, transactionIdentifiers, message, resultCode, messageField, messageVersion));
  }

  /**
   * With no current request the response is dropped; otherwise it is checked against that request.
   */
  private void handleChallengeResponse(final ChallengeMessageResponse challengeResponse) {

    dispatchWith(
        this.currentRequest,
        request -> deliverChallengeResponse(this, challengeResponse, request));
  }

  /**
   * Sends the server an error message of type TRANSACTION_TIMED_OUT built from the current
   * request; sendRequest stamps the next counter value on it, and a null reply then ends in a
   * completion with status N.
   */
  private void handleTimedOut(MessageRequest request) {

    ErrorType errorType = ErrorType.TRANSACTION_TIMED_OUT;
    float scrollFriction = ViewConfiguration.getScrollFriction();
    int lengthKey = -59 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
    byte mask = (byte) TextUtils.getTrimmedLength("");
    int offset = -1778408330 + MotionEvent.axisFromString("");
    int seed = -268640093 - View.MeasureSpec.getMode(0);
    short shift = (short) (ExpandableListView.getPackedPositionType(0L) + 1);
    Object[] messageArgs = new Object[1];
    decryptString(lengthKey, mask, offset, seed, shift, messageArgs);
    String message = ((String) messageArgs[0]).intern();
    sendRequest(ErrorTypeKt.toErrorMessageRequest(errorType, request, message));
  }

  /**
   * The result code and message field come from the exception, while the version comes from the
   * initial request, not the failing one.
   */
  private void notifyProtocolErrorWith(
      ErrorType errorType,
      String message,
      ThreeDS2ChallengeException exception,
      MessageRequest request) {

    ResultCode resultCode = exception.getResultCode();
    String messageVersion = challengeRequest.getMessageVersion().getValue();
    notifyProtocolError(
        ErrorTypeKt.toProtocolErrorEvent(
            errorType,
            request.getTransactionIdentifiers(),
            message,
            resultCode,
            exception.getMessageField(),
            messageVersion));
  }

  private void sendErrorMessage(ErrorType errorType, String message, MessageRequest request) {

    sendRequest(ErrorTypeKt.toErrorMessageRequest(errorType, request, message));
  }

  /**
   * Reads then increments, so the request gets the counter's value before this call.
   */
  private static void incrementCounter(MessageRequest request, AtomicInteger transactionCounter) {

    request.setSdkCounterStoA(transactionCounter.getAndIncrement());
  }

  /**
   * A null value skips the consumer entirely, which is how steps are skipped when there is no
   * current request, client, counter or response.
   */
  private static <T> void dispatchWith(T value, Consumer<T> consumer) {

    if (value != null) {
      consumer.accept(value);
    }
  }

  private static boolean isTimedOut(ErrorType type) {

    return ErrorType.TRANSACTION_TIMED_OUT.equals(type);
  }

  private static boolean isConnectionFailure(ErrorType type) {

    return ErrorType.SYSTEM_CONNECTION_FAILURE.equals(type);
  }

  /**
   * True only for DATA_ELEMENT_INVALID_FORMAT exceptions whose message contains a decoded text;
   * such failures are not answered with an error message to the server.
   */
  private static boolean isMatchingException(ThreeDS2ChallengeException exception) {

    if (exception.getProtocolErrorType().equals(ErrorType.DATA_ELEMENT_INVALID_FORMAT)) {
      String message = exception.getMessage();
      int lengthKey = -60 - (ViewConfiguration.getFadingEdgeLength() >> 16);
      long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
      byte mask =
          (byte)
              (-1
                  - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
      int offset = -1778408477 - ExpandableListView.getPackedPositionType(0L);
      float length = PointF.length(0.0F, 0.0F);
      int seed = -268640105 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
      short shift = (short) (106 - View.MeasureSpec.getMode(0));
      Object[] messageArgs = new Object[1];
      decryptString(lengthKey, mask, offset, seed, shift, messageArgs);
      if (message.contains(((String) messageArgs[0]).intern())) {
        return true;
      }
    }
    return false;
  }

  public final void onResponse(final MessageResponse response) {

    handleResponse(response);
  }

  /**
   * Entry point from the client's Callback; the argument is cast to MessageResponse and handled
   * like a typed response.
   */
  @Override
  public final void onResponse(Object arg) {

    MessageResponse response;
    response = (MessageResponse) arg;
    onResponse(response);
  }

  private void handleResponse(MessageResponse response) {

    if (isInactive()) {
      return;
    }
    // A null response is a reply with no body, handled against the request it answers.
    if (response == null) {
      dispatchWith(this.currentRequest, request -> deliverRequest(this, request));
      return;
    }
    // The older response is cleared before the new one replaces it, so only the newest is held.
    MessageResponse previousResponse = this.lastResponse;
    if (previousResponse != null) {
      previousResponse.clear();
    }
    this.lastResponse = response;
    switch (response.getMessageType()) {
      case CH_RESPONSE:
        {
          handleChallengeResponse((ChallengeMessageResponse) response);
          break;
        }
      case ERROR:
        {
          handleErrorMessage((ErrorMessageResponse) response);
          break;
        }
      default:
        {
          dispatchWith(this.currentRequest, request -> deliverInvalidMessage(this, request));
          break;
        }
    }
  }

  /**
   * Called on the main thread by TimeoutTask; the server is told first, then the listener's
   * timedout is called.
   */
  public final void handleTimeout() {

    if (isInactive()) {
      return;
    }
    dispatchWith(this.currentRequest, request -> deliverTimedOut(this, request));
    notifyTimedout();
  }

  @Override
  public final void onFailure(Throwable throwable, String message) {

    if (this.isInactive()) {
      return;
    }
    // Any other throwable becomes an UNKNOWN runtime error whose details end with a decoded text
    // followed by the throwable's localized message.
    if (!(throwable instanceof ThreeDS2ChallengeException)) {
      StringBuilder result = b.k(message);
      long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
      int lengthKey =
          (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 60;
      byte mask = (byte) TextUtils.getTrimmedLength("");
      int offset = -1778408478 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
      int seed = -268640168 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
      short shift = (short) (-127 - Color.red(0));
      Object[] messageArgs = new Object[1];
      decryptString(lengthKey, mask, offset, seed, shift, messageArgs);
      String details =
          result
              .append(((String) messageArgs[0]).intern())
              .append(throwable.getLocalizedMessage())
              .toString();

      RuntimeError runtimeError = RuntimeError.UNKNOWN;
      RuntimeErrorEvent unknownRuntimeError = runtimeError.toUnknownRuntimeErrorEvent(details);
      notifyRuntimeError(unknownRuntimeError);
      return;
    }
    ThreeDS2ChallengeException exception = (ThreeDS2ChallengeException) throwable;
    ErrorType type = exception.getProtocolErrorType();
    String exceptionMessage = exception.getMessage();

    // An error message goes to the server unless the connection failed or the exception matches
    // isMatchingException; for example TRANSACTION_TIMED_OUT is sent, SYSTEM_CONNECTION_FAILURE is
    // not.
    if (!isConnectionFailure(type) && !isMatchingException(exception)) {
      // Send an error message to the server
      dispatchWith(currentRequest, request -> sendErrorMessage(type, exceptionMessage, request));
    }

    // Timeouts and connection failures become runtime errors; every other type becomes a protocol
    // error for the current request, after any error message above was sent.
    if (!isTimedOut(type) && !isConnectionFailure(type)) {
      // Fire the protocol error to the listener
      dispatchWith(
          currentRequest,
          request -> notifyProtocolErrorWith(type, exceptionMessage, exception, request));
      return;
    }

    // Fire the timeout or connection failure to the listener
    notifyRuntimeError(
        ErrorTypeKt.toRuntimeErrorEvent(
            type,
            currentRequest.getTransactionIdentifiers(),
            exceptionMessage,
            exception.getResultCode(),
            challengeRequest.getMessageVersion().getValue()));
  }

  /**
   * Does nothing until a first response has arrived; the response only gates the call and is not
   * read further.
   */
  @SuppressLint("SyntheticAccessor")
  public final void submitChallengeInput(ChallengeInput arg, String method) {

    if (isInactive()) {
      return;
    }

    ThreeDS2ChallengeHandler handler = this;
    dispatchWith(
        this.lastResponse,
        (Consumer<MessageResponse>)
            response -> handler.handleCancelInput(arg, method, response));
  }

  /**
   * Builds a new challenge request for any input, not only cancellation, from the initial
   * request's copied identifiers, app URL and version; the method string is wrapped in a
   * DestroyableString, and null stays null.
   */
  private void handleCancelInput(ChallengeInput input, String message, MessageResponse lastResponse) {

    ChallengeMessageRequest finalRequest =
        new ChallengeMessageRequest(
            challengeRequest.getTransactionIdentifiers().copy(),
            challengeRequest.getThreeDSRequestorAppURL() != null
                ? challengeRequest.getThreeDSRequestorAppURL().getValue()
                : null,
            challengeRequest.getMessageVersion().getValue(),
            input,
            message != null ? new DestroyableString(message) : null);
    sendRequest(finalRequest);
  }

  /**
   * These static forwarders are the targets of the dispatchWith lambdas and pass their arguments
   * straight to the matching instance method.
   */
  public static void applyCounter(MessageRequest request, AtomicInteger counter) {
    incrementCounter(request, counter);
  }

  public static void deliverErrorResponse(
      ThreeDS2ChallengeHandler handler, ErrorMessageResponse response, MessageRequest request) {
    handler.handleErrorWithRequest(response, request);
  }

  public static void deliverChallengeResponse(
      ThreeDS2ChallengeHandler handler, ChallengeMessageResponse response, MessageRequest request) {
    handler.validateChallengeResponse(response, request);
  }

  public static void deliverInvalidMessage(ThreeDS2ChallengeHandler handler, MessageRequest request) {
    handler.handleInvalidMessage(request);
  }

  public static void deliverTimedOut(ThreeDS2ChallengeHandler handler, MessageRequest request) {
    handler.handleTimedOut(request);
  }

  public static void deliverRequest(ThreeDS2ChallengeHandler handler, MessageRequest request) {
    handler.handleRequest(request);
  }

  public static void submitToClient(MessageRequest request, ThreeDS2ChallengeClient client) {
    submitTo(request, client);
  }

  /**
   * Scheduled once per initClient; it reaches the handler through getInstance rather than holding
   * a reference of its own.
   */
  public static final class TimeoutTask extends TimerTask {
    public TimeoutTask() {
      super();
    }

    private static void dispatchTask() {
      // If reset already ran, getInstance returns a new, inactive handler and the timeout has no
      // effect.
      ThreeDS2ChallengeHandler.getInstance().handleTimeout();
    }

    public static void timeout() {
      dispatchTask();
    }

    /**
     * Runs on the timer's own thread and posts the work to the main looper, so handleTimeout and
     * the listener calls it makes run on the main thread.
     */
    @Override
    public final void run() {
      // The timeout is handled on the main thread.
      new Handler(Looper.getMainLooper()).post(() -> TimeoutTask.timeout());
    }
  }
}
