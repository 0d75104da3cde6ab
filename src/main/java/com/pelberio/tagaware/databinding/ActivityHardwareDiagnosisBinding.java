/*
 * Holds typed references to the views of the activity_hardware_diagnosis layout, so callers reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or calls bind on a view tree it already holds. bind
 * looks up each required id beneath the root and wraps the included toolbar in its own
 * LayoutToolBarBinding. Only when every lookup succeeds does it build the instance through the
 * private constructor. If any id is absent it throws a NullPointerException naming that id, so a
 * built instance never holds a null view reference.
 */
package com.pelberio.tagaware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelberio.tagaware.R;

/**
 * This class implements View Binding for the file activity_hardware_diagnosis.xml
 */
@SuppressWarnings("ALL")
public final class ActivityHardwareDiagnosisBinding implements ViewBinding  {

    /**
     * The top of the inflated tree, kept private and exposed only through getRoot; bind casts the
     * given root to CoordinatorLayout, so a layout whose top element is another type fails there
     * with a ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Bound from R.id.antenna_check; the field name and the resource id are spelled differently,
     * so trace this view in the layout by its id, not by the field name.
     */
    @NonNull
    public final Button antennaCheck;

    @NonNull
    public final Button btnBarcode;

    @NonNull
    public final Button btnEthernetConfig;

    @NonNull
    public final Button btnSpeaker;

    @NonNull
    public final Button btnWifiConfig;

    @NonNull
    public final ImageView ivEthernetState;

    @NonNull
    public final ImageView ivWiFiState;

    /**
     * Unlike the other fields this is not a View but a nested binding, made by passing the
     * included toolbar view to LayoutToolBarBinding.bind, so the toolbar's own children are
     * reached through it.
     */
    @NonNull
    public final LayoutToolBarBinding layoutToolBar;

    @NonNull
    public final TextView lblBlue;

    @NonNull
    public final TextView lblCompressor;

    @NonNull
    public final TextView lblDefrost;

    @NonNull
    public final TextView lblDoor;

    @NonNull
    public final TextView lblGreen;

    @NonNull
    public final TextView lblLock;

    @NonNull
    public final TextView lblRed;

    @NonNull
    public final TextView lblTempHeader;

    /**
     * Every field below, like those above, is final and set once in the constructor, so the
     * references stay valid for the life of this binding and are never swapped for other views.
     */
    @NonNull
    public final ListView listViewMessage;

    /**
     * Bound from R.id.reset_rfid and, like rfidConfig, statTagFound, statVersionTable, tagTable,
     * takeInventory and the temp fields, named from an id written with underscores.
     */
    @NonNull
    public final Button resetRfid;

    @NonNull
    public final Button rfidConfig;

    @NonNull
    public final SeekBar seekBarBlue;

    @NonNull
    public final SeekBar seekBarGreen;

    @NonNull
    public final SeekBar seekBarRed;

    @NonNull
    public final TextView statTagFound;

    @NonNull
    public final TableLayout statVersionTable;

    @NonNull
    public final ScrollView svRFIDTags;

    @NonNull
    public final TableLayout tagTable;

    @NonNull
    public final Button takeInventory;

    /**
     * The ToggleButton fields are typed to the widget class found in the layout; if the layout
     * changes a view's type, the typed lookup in bind no longer matches and a ClassCastException
     * follows at runtime.
     */
    @NonNull
    public final ToggleButton tbAuxBuzzer;

    @NonNull
    public final ToggleButton tbBuzzer;

    @NonNull
    public final ToggleButton tbEthernet;

    @NonNull
    public final ToggleButton tbInternalLED;

    @NonNull
    public final ToggleButton tbLock;

    @NonNull
    public final ToggleButton tbPowerSupplyAux;

    @NonNull
    public final ToggleButton tbRadiateExternal;

    @NonNull
    public final ToggleButton tbRadiateInternal;

    @NonNull
    public final ToggleButton tbWifi;

    @NonNull
    public final TextView tempBoard;

    @NonNull
    public final TextView tempBottom;

    @NonNull
    public final TextView tempBottomLabel;

    @NonNull
    public final TextView tempCelsiusBoard;

    @NonNull
    public final TextView tempCelsiusBottom;

    @NonNull
    public final TextView tempCelsiusCpu;

    @NonNull
    public final TextView tempCelsiusTop;

    @NonNull
    public final TextView tempCpu;

    @NonNull
    public final TextView tempTop;

    @NonNull
    public final TextView tempTopLabel;

    @NonNull
    public final TextView tempTvSensorHeader;

    @NonNull
    public final TextView tvCompressor;

    @NonNull
    public final TextView tvDefrost;

    @NonNull
    public final TextView tvDoor;

    @NonNull
    public final TextView tvEnclosureHeader;

    @NonNull
    public final TextView tvLock;

    @NonNull
    public final TextView tvRFIDStatus;

    /**
     * Private so that the only way to get an instance is through bind, which proves every argument
     * non-null first; the constructor itself checks nothing and only stores each reference in the
     * field of the same name.
     */
    private ActivityHardwareDiagnosisBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button antennaCheck, @NonNull Button btnBarcode,
            @NonNull Button btnEthernetConfig, @NonNull Button btnSpeaker,
            @NonNull Button btnWifiConfig, @NonNull ImageView ivEthernetState,
            @NonNull ImageView ivWiFiState, @NonNull LayoutToolBarBinding layoutToolBar,
            @NonNull TextView lblBlue, @NonNull TextView lblCompressor,
            @NonNull TextView lblDefrost, @NonNull TextView lblDoor, @NonNull TextView lblGreen,
            @NonNull TextView lblLock, @NonNull TextView lblRed, @NonNull TextView lblTempHeader,
            @NonNull ListView listViewMessage, @NonNull Button resetRfid,
            @NonNull Button rfidConfig, @NonNull SeekBar seekBarBlue, @NonNull SeekBar seekBarGreen,
            @NonNull SeekBar seekBarRed, @NonNull TextView statTagFound,
            @NonNull TableLayout statVersionTable, @NonNull ScrollView svRFIDTags,
            @NonNull TableLayout tagTable, @NonNull Button takeInventory,
            @NonNull ToggleButton tbAuxBuzzer, @NonNull ToggleButton tbBuzzer,
            @NonNull ToggleButton tbEthernet, @NonNull ToggleButton tbInternalLED,
            @NonNull ToggleButton tbLock, @NonNull ToggleButton tbPowerSupplyAux,
            @NonNull ToggleButton tbRadiateExternal, @NonNull ToggleButton tbRadiateInternal,
            @NonNull ToggleButton tbWifi, @NonNull TextView tempBoard, @NonNull TextView tempBottom,
            @NonNull TextView tempBottomLabel, @NonNull TextView tempCelsiusBoard,
            @NonNull TextView tempCelsiusBottom, @NonNull TextView tempCelsiusCpu,
            @NonNull TextView tempCelsiusTop, @NonNull TextView tempCpu, @NonNull TextView tempTop,
            @NonNull TextView tempTopLabel, @NonNull TextView tempTvSensorHeader,
            @NonNull TextView tvCompressor, @NonNull TextView tvDefrost, @NonNull TextView tvDoor,
            @NonNull TextView tvEnclosureHeader, @NonNull TextView tvLock,
            @NonNull TextView tvRFIDStatus) {
        // The assignment order simply mirrors the parameter list; no field depends on another, so
        // the order has no effect beyond readability.
        this.rootView = rootView;
        this.antennaCheck = antennaCheck;
        this.btnBarcode = btnBarcode;
        this.btnEthernetConfig = btnEthernetConfig;
        this.btnSpeaker = btnSpeaker;
        this.btnWifiConfig = btnWifiConfig;
        this.ivEthernetState = ivEthernetState;
        this.ivWiFiState = ivWiFiState;
        this.layoutToolBar = layoutToolBar;
        this.lblBlue = lblBlue;
        this.lblCompressor = lblCompressor;
        this.lblDefrost = lblDefrost;
        this.lblDoor = lblDoor;
        this.lblGreen = lblGreen;
        this.lblLock = lblLock;
        this.lblRed = lblRed;
        this.lblTempHeader = lblTempHeader;
        this.listViewMessage = listViewMessage;
        this.resetRfid = resetRfid;
        this.rfidConfig = rfidConfig;
        this.seekBarBlue = seekBarBlue;
        this.seekBarGreen = seekBarGreen;
        this.seekBarRed = seekBarRed;
        this.statTagFound = statTagFound;
        this.statVersionTable = statVersionTable;
        this.svRFIDTags = svRFIDTags;
        this.tagTable = tagTable;
        this.takeInventory = takeInventory;
        this.tbAuxBuzzer = tbAuxBuzzer;
        this.tbBuzzer = tbBuzzer;
        this.tbEthernet = tbEthernet;
        this.tbInternalLED = tbInternalLED;
        this.tbLock = tbLock;
        this.tbPowerSupplyAux = tbPowerSupplyAux;
        this.tbRadiateExternal = tbRadiateExternal;
        this.tbRadiateInternal = tbRadiateInternal;
        this.tbWifi = tbWifi;
        this.tempBoard = tempBoard;
        this.tempBottom = tempBottom;
        this.tempBottomLabel = tempBottomLabel;
        this.tempCelsiusBoard = tempCelsiusBoard;
        this.tempCelsiusBottom = tempCelsiusBottom;
        this.tempCelsiusCpu = tempCelsiusCpu;
        this.tempCelsiusTop = tempCelsiusTop;
        this.tempCpu = tempCpu;
        this.tempTop = tempTop;
        this.tempTopLabel = tempTopLabel;
        this.tempTvSensorHeader = tempTvSensorHeader;
        this.tvCompressor = tvCompressor;
        this.tvDefrost = tvDefrost;
        this.tvDoor = tvDoor;
        this.tvEnclosureHeader = tvEnclosureHeader;
        this.tvLock = tvLock;
        this.tvRFIDStatus = tvRFIDStatus;
    }

    /**
     * Returns the CoordinatorLayout that bind received, which is the same object inflate produced,
     * so it can be handed on wherever the whole view tree is needed.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attach, so the returned root
     * has no parent and no layout params taken from a container.
     */
    @NonNull
    public static ActivityHardwareDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since the method calls addView on it;
     * with a null parent only attachToParent false works.
     */
    @NonNull
    public static ActivityHardwareDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false, even when the caller asked to
        // attach; the parent is still passed so LayoutInflater can build layout params for the
        // root from it.
        View root = inflater.inflate(R.layout.activity_hardware_diagnosis, parent, false);
        // Attaching happens here by hand instead of inside inflate, because inflate with attach
        // true returns the parent rather than the inflated root, and bind needs the root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw, so after an attach to the parent the view stays added
        // to it even though no binding is returned.
        return bind(root);
    }

    /**
     * Searches below the given root for each required id, in the same order as the constructor
     * parameters, and returns a binding only when all of them are found; otherwise it throws a
     * NullPointerException whose message names the id that was missing.
     */
    @NonNull
    public static ActivityHardwareDiagnosisBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one ends the search.
        int id;
        // The labeled block lets any failed lookup jump straight past the return to the error code
        // below; id always holds the id tried last, which is the one the error reports.
        missingId: {
            // id is set before each lookup rather than after, so that on a break it still names
            // the view that was not found, not the last one that was.
            id = R.id.antenna_check;
            // ViewBindings.findChildViewById returns the view typed to the declared local, so
            // Button here is inferred from the assignment and no explicit cast is written.
            Button antennaCheck = ViewBindings.findChildViewById(rootView, id);
            if (antennaCheck == null) {
                break missingId;
            }

            id = R.id.btnBarcode;
            Button btnBarcode = ViewBindings.findChildViewById(rootView, id);
            if (btnBarcode == null) {
                break missingId;
            }

            id = R.id.btnEthernetConfig;
            Button btnEthernetConfig = ViewBindings.findChildViewById(rootView, id);
            if (btnEthernetConfig == null) {
                break missingId;
            }

            id = R.id.btnSpeaker;
            Button btnSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeaker == null) {
                break missingId;
            }

            id = R.id.btnWifiConfig;
            Button btnWifiConfig = ViewBindings.findChildViewById(rootView, id);
            if (btnWifiConfig == null) {
                break missingId;
            }

            id = R.id.ivEthernetState;
            ImageView ivEthernetState = ViewBindings.findChildViewById(rootView, id);
            if (ivEthernetState == null) {
                break missingId;
            }

            id = R.id.ivWiFiState;
            ImageView ivWiFiState = ViewBindings.findChildViewById(rootView, id);
            if (ivWiFiState == null) {
                break missingId;
            }

            // The included toolbar is fetched as a plain View because its class is not needed
            // here; only its presence is checked before it is wrapped.
            id = R.id.layout_tool_bar;
            View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolBar == null) {
                break missingId;
            }
            // LayoutToolBarBinding.bind runs its own checks on the toolbar's children, so a view
            // missing inside the toolbar makes that call throw before the lookups below run.
            LayoutToolBarBinding binding_layoutToolBar = LayoutToolBarBinding.bind(layoutToolBar);

            id = R.id.lblBlue;
            TextView lblBlue = ViewBindings.findChildViewById(rootView, id);
            if (lblBlue == null) {
                break missingId;
            }

            id = R.id.lblCompressor;
            TextView lblCompressor = ViewBindings.findChildViewById(rootView, id);
            if (lblCompressor == null) {
                break missingId;
            }

            id = R.id.lblDefrost;
            TextView lblDefrost = ViewBindings.findChildViewById(rootView, id);
            if (lblDefrost == null) {
                break missingId;
            }

            id = R.id.lblDoor;
            TextView lblDoor = ViewBindings.findChildViewById(rootView, id);
            if (lblDoor == null) {
                break missingId;
            }

            id = R.id.lblGreen;
            TextView lblGreen = ViewBindings.findChildViewById(rootView, id);
            if (lblGreen == null) {
                break missingId;
            }

            id = R.id.lblLock;
            TextView lblLock = ViewBindings.findChildViewById(rootView, id);
            if (lblLock == null) {
                break missingId;
            }

            id = R.id.lblRed;
            TextView lblRed = ViewBindings.findChildViewById(rootView, id);
            if (lblRed == null) {
                break missingId;
            }

            id = R.id.lblTempHeader;
            TextView lblTempHeader = ViewBindings.findChildViewById(rootView, id);
            if (lblTempHeader == null) {
                break missingId;
            }

            id = R.id.listViewMessage;
            ListView listViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (listViewMessage == null) {
                break missingId;
            }

            // The id here uses underscores while the field is resetRfid; each lookup uses the R.id
            // constant, so renaming the field would not change what is searched for.
            id = R.id.reset_rfid;
            Button resetRfid = ViewBindings.findChildViewById(rootView, id);
            if (resetRfid == null) {
                break missingId;
            }

            id = R.id.rfid_config;
            Button rfidConfig = ViewBindings.findChildViewById(rootView, id);
            if (rfidConfig == null) {
                break missingId;
            }

            // The three SeekBar lookups run one after another like the rest; if several ids are
            // missing at once, only the first in this order is reported, so fixing one may reveal
            // the next.
            id = R.id.seekBarBlue;
            SeekBar seekBarBlue = ViewBindings.findChildViewById(rootView, id);
            if (seekBarBlue == null) {
                break missingId;
            }

            id = R.id.seekBarGreen;
            SeekBar seekBarGreen = ViewBindings.findChildViewById(rootView, id);
            if (seekBarGreen == null) {
                break missingId;
            }

            id = R.id.seekBarRed;
            SeekBar seekBarRed = ViewBindings.findChildViewById(rootView, id);
            if (seekBarRed == null) {
                break missingId;
            }

            id = R.id.stat_tag_found;
            TextView statTagFound = ViewBindings.findChildViewById(rootView, id);
            if (statTagFound == null) {
                break missingId;
            }

            // Both TableLayout fields are looked up by id like any other view; bind only proves
            // they exist and sets no rows in them.
            id = R.id.stat_version_table;
            TableLayout statVersionTable = ViewBindings.findChildViewById(rootView, id);
            if (statVersionTable == null) {
                break missingId;
            }

            id = R.id.svRFIDTags;
            ScrollView svRFIDTags = ViewBindings.findChildViewById(rootView, id);
            if (svRFIDTags == null) {
                break missingId;
            }

            id = R.id.tag_table;
            TableLayout tagTable = ViewBindings.findChildViewById(rootView, id);
            if (tagTable == null) {
                break missingId;
            }

            id = R.id.take_inventory;
            Button takeInventory = ViewBindings.findChildViewById(rootView, id);
            if (takeInventory == null) {
                break missingId;
            }

            // The nine ToggleButton lookups below follow the same pattern; adding a new required
            // view means adding a lookup here, a field, a constructor parameter and an assignment,
            // all in matching order.
            id = R.id.tbAuxBuzzer;
            ToggleButton tbAuxBuzzer = ViewBindings.findChildViewById(rootView, id);
            if (tbAuxBuzzer == null) {
                break missingId;
            }

            id = R.id.tbBuzzer;
            ToggleButton tbBuzzer = ViewBindings.findChildViewById(rootView, id);
            if (tbBuzzer == null) {
                break missingId;
            }

            id = R.id.tbEthernet;
            ToggleButton tbEthernet = ViewBindings.findChildViewById(rootView, id);
            if (tbEthernet == null) {
                break missingId;
            }

            id = R.id.tbInternalLED;
            ToggleButton tbInternalLED = ViewBindings.findChildViewById(rootView, id);
            if (tbInternalLED == null) {
                break missingId;
            }

            id = R.id.tbLock;
            ToggleButton tbLock = ViewBindings.findChildViewById(rootView, id);
            if (tbLock == null) {
                break missingId;
            }

            id = R.id.tbPowerSupplyAux;
            ToggleButton tbPowerSupplyAux = ViewBindings.findChildViewById(rootView, id);
            if (tbPowerSupplyAux == null) {
                break missingId;
            }

            id = R.id.tbRadiateExternal;
            ToggleButton tbRadiateExternal = ViewBindings.findChildViewById(rootView, id);
            if (tbRadiateExternal == null) {
                break missingId;
            }

            id = R.id.tbRadiateInternal;
            ToggleButton tbRadiateInternal = ViewBindings.findChildViewById(rootView, id);
            if (tbRadiateInternal == null) {
                break missingId;
            }

            id = R.id.tbWifi;
            ToggleButton tbWifi = ViewBindings.findChildViewById(rootView, id);
            if (tbWifi == null) {
                break missingId;
            }

            // From here on the temperature text views are fetched; the label, value and Celsius
            // views each have their own id, so each one is checked separately and any one can
            // trigger the error.
            id = R.id.temp_board;
            TextView tempBoard = ViewBindings.findChildViewById(rootView, id);
            if (tempBoard == null) {
                break missingId;
            }

            id = R.id.temp_bottom;
            TextView tempBottom = ViewBindings.findChildViewById(rootView, id);
            if (tempBottom == null) {
                break missingId;
            }

            id = R.id.temp_bottom_label;
            TextView tempBottomLabel = ViewBindings.findChildViewById(rootView, id);
            if (tempBottomLabel == null) {
                break missingId;
            }

            id = R.id.temp_celsius_board;
            TextView tempCelsiusBoard = ViewBindings.findChildViewById(rootView, id);
            if (tempCelsiusBoard == null) {
                break missingId;
            }

            id = R.id.temp_celsius_bottom;
            TextView tempCelsiusBottom = ViewBindings.findChildViewById(rootView, id);
            if (tempCelsiusBottom == null) {
                break missingId;
            }

            id = R.id.temp_celsius_cpu;
            TextView tempCelsiusCpu = ViewBindings.findChildViewById(rootView, id);
            if (tempCelsiusCpu == null) {
                break missingId;
            }

            id = R.id.temp_celsius_top;
            TextView tempCelsiusTop = ViewBindings.findChildViewById(rootView, id);
            if (tempCelsiusTop == null) {
                break missingId;
            }

            id = R.id.temp_cpu;
            TextView tempCpu = ViewBindings.findChildViewById(rootView, id);
            if (tempCpu == null) {
                break missingId;
            }

            id = R.id.temp_top;
            TextView tempTop = ViewBindings.findChildViewById(rootView, id);
            if (tempTop == null) {
                break missingId;
            }

            id = R.id.temp_top_label;
            TextView tempTopLabel = ViewBindings.findChildViewById(rootView, id);
            if (tempTopLabel == null) {
                break missingId;
            }

            // The id temp_tvSensorHeader mixes underscore and camel case; the field name is
            // derived from it as tempTvSensorHeader, which is why it differs from
            // tvEnclosureHeader's pattern.
            id = R.id.temp_tvSensorHeader;
            TextView tempTvSensorHeader = ViewBindings.findChildViewById(rootView, id);
            if (tempTvSensorHeader == null) {
                break missingId;
            }

            id = R.id.tvCompressor;
            TextView tvCompressor = ViewBindings.findChildViewById(rootView, id);
            if (tvCompressor == null) {
                break missingId;
            }

            id = R.id.tvDefrost;
            TextView tvDefrost = ViewBindings.findChildViewById(rootView, id);
            if (tvDefrost == null) {
                break missingId;
            }

            id = R.id.tvDoor;
            TextView tvDoor = ViewBindings.findChildViewById(rootView, id);
            if (tvDoor == null) {
                break missingId;
            }

            id = R.id.tvEnclosureHeader;
            TextView tvEnclosureHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvEnclosureHeader == null) {
                break missingId;
            }

            id = R.id.tvLock;
            TextView tvLock = ViewBindings.findChildViewById(rootView, id);
            if (tvLock == null) {
                break missingId;
            }

            // Last lookup; once this succeeds no break is possible any more, so control reaches
            // the return with every local known to be non-null.
            id = R.id.tvRFIDStatus;
            TextView tvRFIDStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvRFIDStatus == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout is the only check on the root's type and happens after
            // all lookups, so a root of the wrong type with every child present still fails here,
            // with a ClassCastException rather than the missing-view error.
            return new ActivityHardwareDiagnosisBinding((CoordinatorLayout) rootView, antennaCheck,
                    btnBarcode, btnEthernetConfig, btnSpeaker, btnWifiConfig, ivEthernetState,
                    ivWiFiState, binding_layoutToolBar, lblBlue, lblCompressor, lblDefrost, lblDoor,
                    lblGreen, lblLock, lblRed, lblTempHeader, listViewMessage, resetRfid,
                    rfidConfig, seekBarBlue, seekBarGreen, seekBarRed, statTagFound,
                    statVersionTable, svRFIDTags, tagTable, takeInventory, tbAuxBuzzer, tbBuzzer,
                    tbEthernet, tbInternalLED, tbLock, tbPowerSupplyAux, tbRadiateExternal,
                    tbRadiateInternal, tbWifi, tempBoard, tempBottom, tempBottomLabel,
                    tempCelsiusBoard, tempCelsiusBottom, tempCelsiusCpu, tempCelsiusTop, tempCpu,
                    tempTop, tempTopLabel, tempTvSensorHeader, tvCompressor, tvDefrost, tvDoor,
                    tvEnclosureHeader, tvLock, tvRFIDStatus);
        }
        // Reached only through a break, with id holding the missing view's id; getResourceName
        // turns it into the full name in the package:type/entry form. For example, if btnSpeaker
        // is absent, the first four lookups pass, id is R.id.btnSpeaker, and its full resource
        // name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never need a null
        // check on the result of bind or inflate; a layout that no longer matches this class fails
        // at the first bind call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
