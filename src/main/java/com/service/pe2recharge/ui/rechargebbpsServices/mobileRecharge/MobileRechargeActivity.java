/*
 * Runs a mobile prepaid recharge screen that collects a number and an amount, resolves the
 * operator and circle, asks for a payment mode and submits the recharge. At start, ServiceCall
 * loads the operator and circle lists, and the operator result triggers the wallet balance fetch.
 * Typing a 10-character number posts a lookup that fills both spinners. An operator picked from a
 * spinner or from the bottom sheet is resolved to mOperatorCode through a Retrofit call. The
 * recharge button opens a payment dialog whose pay button calls ServiceCall.mobileRecharge with
 * mOperatorCode, selectedOperatorCircleCode and selectedMode, and showResult turns the reply into
 * a receipt screen.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.CircleModel;
import com.service.pe2recharge.ui.NewMobileModel;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle.MainArrayCircle;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.offers.OfferListActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.plans.PlansActivity;
import com.service.pe2recharge.ui.report.CommonReceiptActivity;
import com.service.pe2recharge.utils.CircleBottomSheetFragment;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.OperatorsBottomSheetFragment;
import com.service.pe2recharge.utils.SessionManager;
import com.service.pe2recharge.utils.adapter.NewMobileAdapter;
import com.service.pe2recharge.utils.adapter.SpinnerCircleAdapter;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The implemented interfaces are the callbacks this screen reacts to: operatorListResult,
 * circleResult, showResult and showWalletResult carry lookup and recharge results, and the two
 * fragment listeners report the position picked in the operator and circle bottom sheets.
 */
public class MobileRechargeActivity extends AppCompatActivity implements IOperatorResult, ICircleListResult, OperatorsBottomSheetFragment.OnFragmentInteractionListener, ICommonResult, IWalletResult, CircleBottomSheetFragment.OnCircleFragmentInteractionListener {
    /**
     * Request code for the contact picker, checked first in onActivityResult; the plans and offers
     * screens use 1011 instead.
     */
    private static final int GET_CONTACT_NUMBER = 1;
    /**
     * Static amount read back into the amount field by onActivityResult and onResume; initViews
     * and a successful showResult reset it to empty.
     */
    public static String amountRecharge = "";
    private RadioButton radioButton_prepaid, radioButton_postpay;
    private int radioBtnClickedId = 0;
    /**
     * mSelectedOperator is set only by the operator bottom sheet, and mOperatorCode only by
     * getOperatorCode's callbacks, so it stays null until one of those has run.
     */
    private String mSelectedOperator = null, mSelectedCircle = null, mOperatorCode = null;
    private ImageView operator_iv_backbtn, mContactList, operator_iv_logo;
    private TextView mobile_recharge_tv_choose_operator, mobile_recharge_tv_choose_circle, mobile_recharge_btn_plans, mobile_recharge_btn_best_offer, mobile_recharge_btn_recharge, mobile_recharge_tv_available_balance, tv_showEnterNumber;
    private EditText mobile_recharge_et_mobile, mobile_recharge_et_amt;

    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private ArrayList<MainArray> operatorList;
    private ArrayList<MainArrayCircle> circleArrayList;

    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;
    private CircleBottomSheetFragment circleBottomSheetFragment;

    private Spinner spnOperator, spnCircle;
    /**
     * Replaced wholesale by each successful number lookup; spinner positions index into the
     * current list.
     */
    ArrayList<NewMobileModel> optCodeList = new ArrayList<>();
    ArrayList<CircleModel> circleModels = new ArrayList<>();

    /**
     * selectedOperator is written by both the spinner and the bottom sheet, so whichever was used
     * last is what the payment dialog shows and the receipt lists.
     */
    private String selectedOperator, selectedOperatorCircleCode;
    private String selectedOperatorName, mandetoryselectedOperator;
    private String opdcode;
    /**
     * Wallet balance parsed by showWalletResult; it stays 0.0 until that result arrives, so the
     * wallet-mode check treats the balance as empty until then.
     */
    double mWall = 0.0;
    /**
     * Held in a field so the pay button's listener can dismiss the dialog that contains it.
     */
    AlertDialog mMod;
    /**
     * Starts empty and is only written by the payment dialog's radio group; the pay button sends
     * whatever value it holds at that moment.
     */
    private String selectedMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        // Constructed before initViews, which uses it immediately to start the operator and circle
        // lookups.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);

        initViews();
    }

    /**
     * Called from onCreate, so amountRecharge is emptied before the first onResume copies it into
     * the amount field.
     */
    private void initViews() {
        amountRecharge = "";
        operator_iv_backbtn = findViewById(R.id.img_back);
        operator_iv_logo = findViewById(R.id.iv_operator);
        mobile_recharge_et_mobile = findViewById(R.id.mobilerecharge_recharge_et_mobile);
        mobile_recharge_et_amt = findViewById(R.id.mobile_recharge_et_amt);
        mobile_recharge_tv_choose_operator = findViewById(R.id.mobile_recharge_tv_choose_operator);
        mobile_recharge_tv_available_balance = findViewById(R.id.mobile_recharge_tv_available_balance);
        mContactList = findViewById(R.id.imageViewContaxt);
        tv_showEnterNumber = findViewById(R.id.tv_showEnterNumber);
        mobile_recharge_tv_choose_circle = findViewById(R.id.mobile_recharge_tv_choose_circle);
        mobile_recharge_btn_plans = findViewById(R.id.mobile_recharge_btn_plans);
        mobile_recharge_btn_best_offer = findViewById(R.id.mobile_recharge_btn_best_offer);
        mobile_recharge_btn_recharge = findViewById(R.id.mobile_recharge_btn_recharge);

        spnOperator = findViewById(R.id.spnOperator);
        spnCircle = findViewById(R.id.spnCircle);
        /*
         * Fetch Operator List
         * Fetch Circle List
         * (the wallet balance is fetched once the operator list arrives)
         */
        mServiceCall.getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile", "");
        mServiceCall.getCircleList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), "Mobile");

        initiateTextChangeListener();

        operator_iv_backbtn.setVisibility(View.VISIBLE);
        operator_iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The sheet opens only after operatorListResult has stored a non-empty list; until then
        // taps do nothing.
        mobile_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorList != null && operatorList.size() != 0) {
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance(operatorList, mobile_recharge_tv_choose_operator, operator_iv_logo);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });
        // Like the operator chooser, this opens only after circleResult has stored a non-empty
        // list.
        mobile_recharge_tv_choose_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleArrayList != null && circleArrayList.size() != 0) {
                    circleBottomSheetFragment = CircleBottomSheetFragment.newInstance(circleArrayList, mobile_recharge_tv_choose_circle);
                    circleBottomSheetFragment.show(getSupportFragmentManager(), "Prepaid Recharge");
                }
            }
        });
        mContactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restricting the picker to phone rows lets onActivityResult read the NUMBER
                // column straight from the returned row.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, GET_CONTACT_NUMBER);
            }
        });
        mobile_recharge_btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plans need a number; the circle and operator extras may still be null if no
                // spinner selection or operator code lookup has completed.
                if (!mobile_recharge_et_mobile.getText().toString().trim().isEmpty()) {
                    Intent mIntent = new Intent(MobileRechargeActivity.this, PlansActivity.class);
                    mIntent.putExtra("Mobile", mobile_recharge_et_mobile.getText().toString().trim());
                    mIntent.putExtra("Circle", selectedOperatorCircleCode);
                    mIntent.putExtra("Operator", mOperatorCode);
                    // Both the plans and offers screens use request code 1011, and
                    // onActivityResult handles their result the same way.
                    startActivityForResult(mIntent, 1011);
                }
            }
        });
        mobile_recharge_btn_best_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mobile_recharge_et_mobile.getText().toString().trim().isEmpty()) {
                    Intent mIntent = new Intent(MobileRechargeActivity.this, OfferListActivity.class);
                    mIntent.putExtra("Mobile", mobile_recharge_et_mobile.getText().toString().trim());
                    mIntent.putExtra("Operator", mOperatorCode);
                    startActivityForResult(mIntent, 1011);
                }
            }
        });
        mobile_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and a new set of mode listeners are built on every click; mode
                // choices from earlier dialogs carry over only through the selectedMode field.
                AlertDialog.Builder builder = new AlertDialog.Builder(MobileRechargeActivity.this, R.style.AppBaseTheme);
                LayoutInflater inflater = getLayoutInflater();
                View customLayout = inflater.inflate(R.layout.gateway_section_final, null);

                TextView optnumber = customLayout.findViewById(R.id.optnumber);
                TextView optName = customLayout.findViewById(R.id.optName);
                TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                RadioButton wallet_mode = customLayout.findViewById(R.id.wallet_mode);
                RadioButton online_mode = customLayout.findViewById(R.id.online_mode);
                RadioButton wallonline_mode = customLayout.findViewById(R.id.wallonline_mode);
                TextView walletBalance = customLayout.findViewById(R.id.walletbalance);
                Button pay_btn = customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = customLayout.findViewById(R.id.back2);


                builder.setView(customLayout);
                mMod = builder.create();
                mMod.show();


                // The dialog shows the number, the operator value from selectedOperator and the
                // amount exactly as typed.
                optnumber.setText(mobile_recharge_et_mobile.getText().toString().trim());
                optName.setText(selectedOperator);
                otpAmount.setText(mobile_recharge_et_amt.getText().toString().trim());

                // Payment mode: "1" wallet, "2" online, "3" wallet and online
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.online_mode:
                                selectedMode = "2";
                                break;
                            case R.id.wallet_mode:
                                // The amount is parsed as a double here and compared with mWall,
                                // e.g. balance 100.0 against amount 150 takes this branch;
                                // selectedMode is left unchanged in both dialogs below.
                                if (mWall < Double.parseDouble(mobile_recharge_et_amt.getText().toString().trim())) {
                                    // With a zero balance the OK button hides both wallet options,
                                    // leaving online as the only visible choice.
                                    if (mWall == 0.0) {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MobileRechargeActivity.this);
                                        builder1.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                        builder1.setCancelable(false);
                                        builder1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                wallonline_mode.setVisibility(View.GONE);
                                                online_mode.setVisibility(View.VISIBLE);
                                                wallet_mode.setVisibility(View.GONE);
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();
                                        break;
                                    }
                                    // With a partial balance, e.g. 100.0 against 150, the OK
                                    // button hides the wallet option but keeps the
                                    // wallet-and-online and online options visible.
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MobileRechargeActivity.this);
                                    builder1.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                    builder1.setCancelable(false);
                                    builder1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            wallonline_mode.setVisibility(View.VISIBLE);
                                            online_mode.setVisibility(View.VISIBLE);
                                            wallet_mode.setVisibility(View.GONE);
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                    break;
                                }
                                // A balance equal to the amount covers it, so wallet mode is set.
                                if (mWall >= Double.parseDouble(mobile_recharge_et_amt.getText().toString().trim())) {
                                    wallonline_mode.setVisibility(View.GONE);
                                    online_mode.setVisibility(View.VISIBLE);
                                    wallet_mode.setVisibility(View.VISIBLE);
                                    selectedMode = "1";
                                }
                                break;
                            case R.id.wallonline_mode:
                                selectedMode = "3";
                                break;
                            default:
                                break;
                        }
                    }
                });

                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request; the outcome arrives later
                        // through showResult.
                        mMod.dismiss();
                        // The circle code comes from the circle spinner, not from the circle
                        // bottom sheet's mSelectedCircle.
                        mServiceCall.mobileRecharge(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mobile_recharge_et_mobile.getText().toString().trim(), mobile_recharge_et_amt.getText().toString().trim(), mOperatorCode, selectedOperatorCircleCode, selectedMode);
                    }
                });
            }
        });


    }


    @Override
    public void circleResult(CircleListResponse mCircleListResponse) {
        // An empty or missing list leaves the previous circleArrayList in place, so the chooser
        // stays disabled if nothing was ever loaded.
        if (mCircleListResponse != null && mCircleListResponse.getMainArrayCircle() != null && mCircleListResponse.getMainArrayCircle().size() != 0)
            circleArrayList = mCircleListResponse.getMainArrayCircle();
    }

    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        // Only a non-empty list replaces operatorList, but the wallet request below runs whatever
        // the result.
        if (mOperatorListResponse != null && mOperatorListResponse.getMainArray() != null && mOperatorListResponse.getMainArray().size() != 0)
            operatorList = mOperatorListResponse.getMainArray();
        // Chaining the wallet fetch here means mWall is set only after the operator list callback
        // has run.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }


    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        // The sheet reports a position as a string, which is parsed and used to index
        // operatorList; the item's value, not its name, becomes the operator.
        mSelectedOperator = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getValue();
        selectedOperator = mSelectedOperator;
        Toast.makeText(this, operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getName(), Toast.LENGTH_SHORT).show();

        // Resolves mOperatorCode asynchronously; plans, offers and the recharge call use whatever
        // it holds when they run.
        getOperatorCode(mSelectedOperator);
    }

    @Override
    public void onCircleFragmentInteraction(String position) {
        // Position is parsed the same way as for operators; only the value is kept, and the name
        // is shown in a toast.
        mSelectedCircle = circleArrayList.get(Integer.parseInt(position)).getValue();
        Toast.makeText(this, circleArrayList.get(Integer.parseInt(position)).getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_CONTACT_NUMBER) {
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    int phoneIndex = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    // Spaces, "+91" and "+0" are stripped before leading zeros go, e.g. "+91 98765
                    // 43210" becomes "9876543210", and a 10-digit result fires the number lookup
                    // through the text watcher.
                    String pPhone_ph = cursor.getString(phoneIndex)
                            .replace(" ", "").replace("+91", "").replace("+0", "");
                    pPhone_ph = removeZero(pPhone_ph);
                    mobile_recharge_et_mobile.setText(pPhone_ph);
                }

            }
        } else if (requestCode == 1011) {
            // The plans and offers screens signal a chosen amount with result code 1011; any other
            // result code leaves the amount field alone.
            if (resultCode == 1011) {
                // Copies the shared static amount; onResume then sets the same value again.
                mobile_recharge_et_amt.setText(amountRecharge);
                Log.e("main rs", amountRecharge + "");

            }
        }

    }

    /**
     * Strips only leading '0' characters, e.g. "09876543210" gives "9876543210"; an empty string
     * or one of only zeros gives "".
     */
    private String removeZero(String zeroString) {
        int len = zeroString.length();
        int index = 0;
        while (index < len && zeroString.charAt(index) == '0') {
            index++;
        }
        StringBuffer sb = new StringBuffer(zeroString);
        sb.replace(0, index, "");
        return sb.toString();
    }

    /**
     * Installs the listeners that keep the recharge button state in step with the number and
     * amount fields and trigger the number lookup.
     */
    private void initiateTextChangeListener() {

        mobile_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit to the amount re-runs the combined validation, so clearing the field
                // disables the button.
                validateFields(charSequence, mobile_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mobile_recharge_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields(s, mobile_recharge_et_mobile.getId());
                // Mirrors the typed number into a label on every change.
                tv_showEnterNumber.setText(s.toString());
                // The lookup fires each time the text reaches exactly 10 characters, including
                // after pasting or re-editing, and each firing shows a new blocking progress
                // dialog.
                if (s.toString().length() == 10) {
                    String opData = s.toString();
                    getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), opData);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mobile_recharge_tv_choose_operator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mobile_recharge_tv_choose_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mobile_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Enables the recharge button only when the field being edited passes its own length rule and
     * the combined state holds: the number has exactly 10 characters and the amount has 2 to 4
     * characters and is an integer of at least 1. In every other case the button is dimmed to half
     * alpha and disabled.
     */
    private void validateFields(CharSequence s, int id) {
        // mPass checks only the field that changed; the combined check below then looks at both
        // fields.
        boolean mPass = false;
        switch (id) {
            case R.id.mobilerecharge_recharge_et_mobile:
                if (s.length() == 10) {
                    mPass = true;
                } else {
                    mPass = false;
                }
                break;
            case R.id.mobile_recharge_et_amt:
                // Lengths 2 to 4 pass, so "50" and "9999" pass while "5" and "10000" fail.
                if (s.length() > 1 && s.length() < 5) {
                    mPass = true;
                } else {
                    mPass = false;
                }
                break;
        }
        if (mPass) {
            String mobileNo = mobile_recharge_et_mobile.getText().toString();
            String amt = mobile_recharge_et_amt.getText().toString();
            int amount = -1;
            // The amount's length rule holds here too, whichever field is being edited.
            if (amt.length() > 1 && amt.length() < 5) {
                amount = Integer.valueOf(mobile_recharge_et_amt.getText().toString());
            }
            // For example, a 10-character number with amount "50" enables the button; amount "0"
            // gives 0, below 1, and disables it.
            if (mobileNo.length() == 10 && amount >= 1) {
                mobile_recharge_btn_recharge.setAlpha(1);
                mobile_recharge_btn_recharge.setEnabled(true);
            } else {
                mobile_recharge_btn_recharge.setAlpha(.5f);
                mobile_recharge_btn_recharge.setEnabled(false);
            }
        } else {
            mobile_recharge_btn_recharge.setAlpha(.5f);
            mobile_recharge_btn_recharge.setEnabled(false);
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            // The receipt screen receives six strings in this order: service name, status, amount,
            // operator, number and status message.
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("Mobile Recharge");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(mobile_recharge_et_amt.getText().toString().trim());
            mResults.add(selectedOperator);
            mResults.add(mobile_recharge_et_mobile.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // The fields are cleared after the receipt starts. Their text watchers then run again
            // and disable the recharge button. The shared amount is cleared too, or onResume would
            // put it back.
            amountRecharge = "";
            mobile_recharge_et_amt.getText().clear();
            mobile_recharge_et_mobile.getText().clear();
        } else {
            // A null response or a missing status shows an error toast and leaves both fields as
            // they are.
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    /**
     * Builds the same six-item receipt list as showResult but with a fixed success status and
     * message, and uses mSelectedOperator from the bottom sheet as the operator.
     */
    private void demoIntent() {
        ArrayList<String> mResults;
        mResults = new ArrayList<>();
        mResults.add("Mobile Recharge");
        mResults.add("Success");
        mResults.add(mobile_recharge_et_amt.getText().toString().trim());
        mResults.add(mSelectedOperator);
        mResults.add(mobile_recharge_et_mobile.getText().toString().trim());
        mResults.add("Try after sometime");
        Intent mIntent = new Intent(this, CommonReceiptActivity.class);
        mIntent.putExtra("Data", mResults);
        startActivity(mIntent);
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            // The main wallet string is parsed into mWall for the wallet-mode check, while the
            // label shows the string unchanged.
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
            mobile_recharge_tv_available_balance.setText("Available Balance : " + mWalletResponse.getMainWallet());
        }
    }

    // Fetch operator and circle lists for the entered mobile number
    private void getOperatorList(String user_id, String login_code, String mob_num) {
        // Not cancelable, so the user is held on this dialog until a response or network error
        // dismisses it.
        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();

        // Posts the user id, login code and the 10-character number as form fields; the reply
        // carries both the operator and the circle arrays.
        AndroidNetworking.post(Constrain.MOBILE_PREPAID_RECHARGE_OPERATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("mobile", mob_num)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The dialog is dismissed in the success, non-success, malformed
                            // and network-error paths, since it is not cancelable.
                            if (response.getString("status").equals("success")) {
                                mDialog.dismiss();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // Gson needs the TypeToken to build a typed list of NewMobileModel
                                // from the JSON array text.
                                optCodeList = gson.fromJson(response.getString("operator_array"), listType);

                                NewMobileAdapter aa = new NewMobileAdapter(MobileRechargeActivity.this, R.layout.custom_mobile_operator, optCodeList);

                                spnOperator.setAdapter(aa);
                                // Selecting an operator stores its value and op code and starts
                                // getOperatorCode; a Spinner reports its initial selection after
                                // layout, so the first entry is resolved without a tap.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        selectedOperator = optCodeList.get(position).getValue();
                                        opdcode = optCodeList.get(position).getOpCode();
                                        getOperatorCode(selectedOperator);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                // Circle list

                                Gson gsoncircle = new Gson();
                                Type listTypeCircle = new TypeToken<ArrayList<CircleModel>>() {
                                }.getType();
                                // Parsed the same way as the operators into CircleModel items for
                                // the circle spinner.
                                circleModels = gsoncircle.fromJson(response.getString("circle_array"), listTypeCircle);

                                SpinnerCircleAdapter adapter = new SpinnerCircleAdapter(MobileRechargeActivity.this, android.R.layout.simple_spinner_dropdown_item, circleModels);
                                spnCircle.setAdapter(adapter);
                                spnCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The selected item is read from the spinner and cast,
                                        // rather than indexed by position.
                                        CircleModel myModel = (CircleModel) parent.getSelectedItem();
                                        selectedOperatorName = myModel.getValue();
                                        mandetoryselectedOperator = myModel.getValue();
                                        // This circle code is what the plans screen and the
                                        // recharge call send as the circle.
                                        selectedOperatorCircleCode = myModel.getCircleCode();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            } else {
                                mDialog.dismiss();
                                Toast.makeText(MobileRechargeActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        mDialog.dismiss();
                    }
                });
    }


    /**
     * Sends the operator value as a multipart form field and resolves the code asynchronously, so
     * callers return before mOperatorCode changes.
     */
    public void getOperatorCode(String operator) {
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("operator", operator)
                .build();
        final Call<OperatorCodeResponse> mBodyCall = mApiServices.getOperatorName(requestBody);
        mBodyCall.enqueue(new Callback<OperatorCodeResponse>() {
            @Override
            public void onResponse(Call<OperatorCodeResponse> call, Response<OperatorCodeResponse> response) {
                // mOperatorCode is replaced only by a 200 reply with a non-empty mplan; any other
                // reply leaves the previous code in place.
                if (response.code() == 200 && response.body() != null && response.body().getMplan() != null && !response.body().getMplan().isEmpty()) {
                    mOperatorCode = response.body().getMplan();
                }
            }

            @Override
            public void onFailure(Call<OperatorCodeResponse> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                // On a network failure the code falls back to mSelectedOperator, the last value
                // picked in the operator sheet, which is null if the sheet was never used.
                mOperatorCode = mSelectedOperator;
            }
        });
    }

    /**
     * Runs on every return to this screen, so the amount field always shows the shared static
     * amount, including after the plans and offers screens close.
     */
    @Override
    public void onResume() {
        super.onResume();
        mobile_recharge_et_amt.setText(amountRecharge);
    }

}
