/*
 * Shows a body mass index and basal metabolic rate calculator, restoring the last inputs from
 * SharedPreferences when the view is created. onCreateView binds the inputs, spinners, seven
 * category markers and a rotating pointer, fills the spinners, then pre-fills them from stored
 * values. The Calculate click handler reads and converts the inputs to centimetres and kilograms,
 * computes BMI and BMR, and stores the inputs back. It then highlights one of seven BMI categories
 * and rotates the pointer to match. The fields carry state between the handler's steps and from
 * one click to the next.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renreto.pushups.R;

import java.util.ArrayList;

public class BmiFragment extends Fragment {

    private EditText heightEditText, weightEditText;
    private String heightUnit = null, weightUnit = null;
    private String heightText, weightText;
    /**
     * Hold the parsed height and weight, converted in place to centimetres and kilograms during a
     * click; the BMR formula and the stored values both read these converted numbers.
     */
    private double heightCm, weightKg;
    private Spinner heightSpinner, weightSpinner, genderSpinner, ageSpinner;
    private int genderIndex, ageYears;
    private TextView bmiView, bmrView, bmiMessageView;
    /**
     * Kept across clicks: it is only reassigned when parsing succeeds, and an early return leaves
     * the previous result untouched.
     */
    private double bmi = 0;
    private Context context;
    private ImageView pointerView, triangle1, triangle2, triangle3, triangle4, triangle5, triangle6, triangle7;
    private LinearLayout bandLayout1, bandLayout2, bandLayout3, bandLayout4, bandLayout5, bandLayout6, bandLayout7;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.activity_bmi, container, false);
        // The activity context serves the adapters, preferences, toasts and drawables, including
        // those used later inside the click handler.
        context = getActivity();

        // Init UI
        heightSpinner = v.findViewById(R.id.spHeight);
        weightSpinner = v.findViewById(R.id.spWeight);
        heightEditText = v.findViewById(R.id.etHeightBMI);
        weightEditText = v.findViewById(R.id.etWeightBMI);
        genderSpinner = v.findViewById(R.id.spGender);
        ageSpinner = v.findViewById(R.id.spAge);
        bmiView = v.findViewById(R.id.tvBMI);
        bmrView = v.findViewById(R.id.tvBMR);
        pointerView = v.findViewById(R.id.ivPointer);
        bmiMessageView = v.findViewById(R.id.tvBMIMessage);
        Button calculateButton =  v.findViewById(R.id.btnCalculate);

        triangle1 = v.findViewById(R.id.ivTriangleBMI1);
        triangle2 = v.findViewById(R.id.ivTriangleBMI2);
        triangle3 = v.findViewById(R.id.ivTriangleBMI3);
        triangle4 = v.findViewById(R.id.ivTriangleBMI4);
        triangle5 = v.findViewById(R.id.ivTriangleBMI5);
        triangle6 = v.findViewById(R.id.ivTriangleBMI6);
        triangle7 = v.findViewById(R.id.ivTriangleBMI7);
        bandLayout1 = v.findViewById(R.id.linLayBMI1);
        bandLayout2 = v.findViewById(R.id.linLayBMI2);
        bandLayout3 = v.findViewById(R.id.linLayBMI3);
        bandLayout4 = v.findViewById(R.id.linLayBMI4);
        bandLayout5 = v.findViewById(R.id.linLayBMI5);
        bandLayout6 = v.findViewById(R.id.linLayBMI6);
        bandLayout7 = v.findViewById(R.id.linLayBMI7);



        ArrayAdapter<CharSequence> adapterWeight = ArrayAdapter.createFromResource(context, R.array.Weight, R.layout.spinner_bmi_custom);
        adapterWeight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weightSpinner.setAdapter(adapterWeight);

        ArrayAdapter<CharSequence> adapterHeight = ArrayAdapter.createFromResource(context, R.array.Height, R.layout.spinner_bmi_custom);
        adapterHeight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        heightSpinner.setAdapter(adapterHeight);

        ArrayAdapter<CharSequence> adapterGender = ArrayAdapter.createFromResource(context, R.array.Gender, R.layout.spinner_bmi_custom);
        adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapterGender);

        ArrayList<String> ages=new ArrayList<>();
        String year=getResources().getString(R.string.Year);
        // Builds 114 labels for ages 7 to 120, so list position equals age minus 7; the restore
        // and calculate steps both rely on that offset.
        for (int yr=7;yr<121;yr++) ages.add(yr+" "+year);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_bmi_custom, ages);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(spinnerArrayAdapter);

        //load from sharedpreferences
        SharedPreferences preferences = context.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);
            double heightInch=Double.longBitsToDouble(preferences.getLong("heightInch", Double.doubleToLongBits(70)));
            double weightLb=Double.longBitsToDouble(preferences.getLong("weightLb", Double.doubleToLongBits(110)));

            double weightKgSP=Double.longBitsToDouble(preferences.getLong("weightKg", Double.doubleToLongBits(50)));
            double heightCmSP=Double.longBitsToDouble(preferences.getLong("heightCm", Double.doubleToLongBits(175)));

        // Imperial mode is restored while the last calculation's imperial values are stored; a
        // metric calculation removes them.
        if (preferences.contains("heightInch")) {heightSpinner.setSelection(1); heightEditText.setText(heightInch+"");} else heightEditText.setText(""+heightCmSP);
        if (preferences.contains("weightLb")) {weightSpinner.setSelection(1); weightEditText.setText(weightLb+"");} else weightEditText.setText(""+weightKgSP);

         // Age is stored in years and turned back into a position; the default of 25 selects
         // position 18.
         ageYears=preferences.getInt("years", 25);
        ageSpinner.setSelection(ageYears-7);
        // Gender is stored as the spinner position; position 0 selects the first BMR formula in
        // the click handler.
        genderSpinner.setSelection(preferences.getInt("gender", 0));


        // Calculate
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every input is read again on each click, so edits made since the last
                // calculation are picked up.
                heightText = heightEditText.getText().toString();
                weightText = weightEditText.getText().toString();
                heightUnit = heightSpinner.getSelectedItem().toString();
                weightUnit = weightSpinner.getSelectedItem().toString();
                genderIndex = genderSpinner.getSelectedItemPosition();
// check edit texts
                if (heightText.trim().isEmpty()) {
                    Toast.makeText(context, getResources().getString(R.string.not_entered_height), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (weightText.trim().isEmpty()) {
                    Toast.makeText(context, getResources().getString(R.string.not_entered_weight), Toast.LENGTH_SHORT).show();
                    return;
                }

                //adjust parameters for calculation
                try {
                // A non-numeric entry makes parseDouble throw, which leads to the error toast and
                // an early return with the displayed results unchanged.
                heightCm =Double.parseDouble(heightText);
                weightKg =Double.parseDouble(weightText);
                ageYears=ageSpinner.getSelectedItemPosition()+7;

                // Units are chosen by the selected label's text, matched without regard to case.
                // For example, 70 inch becomes 177.8 cm and 150 lb becomes about 68.04 kg.
                if (heightUnit.equalsIgnoreCase("inch")) heightCm*= 2.54;
                if (weightUnit.equalsIgnoreCase("lb")) weightKg*= 0.453592;

                // Weight divided by the square of height in metres: 70 kg at 175 cm gives 70 /
                // 1.75² ≈ 22.857, shown as "BMI = 22.86".
                bmi =  (weightKg / Math.pow(heightCm /100, 2));
            }
            catch (Exception e){ Toast.makeText(context,getResources().getString(R.string.Error_in_calc),Toast.LENGTH_SHORT).show();
                return;
            }

                // The placeholder stays only when BMI is not positive, such as a weight of 0.
                bmiView.setText("BMI = - -");
                if (bmi >0) {
                    bmiView.setText("BMI = " + String.format("%.2f", bmi));
                }
                //male "BMR (kcal/day) = 10 × weight (kg) + 6.25 × height (cm) – 5 × age (years) + 5"
                //for female "BMR (kcal/day) = 10 × weight (kg) + 6.25 × height (cm) – 5 × age (years) – 161"
            bmrView.setText("BMR = - -");
                try {
                double bmrCal;
                // For 70 kg, 175 cm and age 25, position 0 gives 700 + 1093.75 − 125 + 5 =
                // 1673.75, shown as 1673.8; any other position gives 1507.75, shown as 1507.8.
                if (genderIndex==0) bmrCal=10* weightKg +6.25* heightCm -5* ageYears +5;
                else bmrCal=10* weightKg +6.25* heightCm -5* ageYears -161;

                bmrView.setText("BMR = "+ String.format("%.1f",bmrCal)+" "+getString(R.string.kcal)+" / "+getString(R.string.Day));

                    //store new data to sharedprefs
                    if (weightSpinner.getSelectedItemPosition()==1 && heightSpinner.getSelectedItemPosition()==1){
                        preferences.edit().putLong("weightLb",Double.doubleToRawLongBits(weightKg/0.453592)).apply();
                        preferences.edit().putLong("heightInch", Double.doubleToRawLongBits(heightCm /2.54)).apply();
                    } else {
                        preferences.edit().putLong("weightKg",Double.doubleToRawLongBits(weightKg)).apply();
                        preferences.edit().putLong("heightCm",Double.doubleToRawLongBits(heightCm)).apply();
                        preferences.edit().remove("weightLb").remove("heightInch").apply();
                    }
                    // Age and gender are saved whatever units are chosen.
                    preferences.edit().putInt("years",ageYears).apply();
                    preferences.edit().putInt("gender",genderIndex).apply();
                }
                catch (Exception e){ Toast.makeText(context,getResources().getString(R.string.Error_in_calc),Toast.LENGTH_SHORT).show();
                }

                //reset colors of indicators
                triangle1.setBackgroundResource(android.R.color.transparent);
                triangle2.setBackgroundResource(android.R.color.transparent);
                triangle3.setBackgroundResource(android.R.color.transparent);
                triangle4.setBackgroundResource(android.R.color.transparent);
                triangle5.setBackgroundResource(android.R.color.transparent);
                triangle6.setBackgroundResource(android.R.color.transparent);
                triangle7.setBackgroundResource(android.R.color.transparent);
                bandLayout1.setBackgroundResource(android.R.color.transparent);
                bandLayout2.setBackgroundResource(android.R.color.transparent);
                bandLayout3.setBackgroundResource(android.R.color.transparent);
                bandLayout4.setBackgroundResource(android.R.color.transparent);
                bandLayout5.setBackgroundResource(android.R.color.transparent);
                bandLayout6.setBackgroundResource(android.R.color.transparent);
                bandLayout7.setBackgroundResource(android.R.color.transparent);
                //color of BMI and pointer
                if (bmi <17){
                    triangle1.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                    bmiView.setTextColor(Color.parseColor("#0869B5"));
                    bandLayout1.setBackgroundColor(Color.parseColor("#0869B5"));
                    bmiMessageView.setText( getResources().getString(R.string.severelyUnderweight));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#0869B5"));}
                else
                if (bmi>=17 && bmi <18.5){
                triangle2.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                bmiView.setTextColor(Color.parseColor("#53AEF5"));
                bandLayout2.setBackgroundColor(Color.parseColor("#53AEF5"));
                bmiMessageView.setText( getResources().getString(R.string.Underweight));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#53AEF5"));}
                else
                if (bmi>=18.5 && bmi <25){
                triangle3.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                bmiView.setTextColor(Color.parseColor("#A7C525"));
                bandLayout3.setBackgroundColor(Color.parseColor("#A7C525"));
                bmiMessageView.setText( getResources().getString(R.string.Normal_weight));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#A7C525"));}
                else
                if (bmi >=25 && bmi <30){
                triangle4.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                bmiView.setTextColor(Color.parseColor("#FECC03"));
                bandLayout4.setBackgroundColor(Color.parseColor("#FECC03"));
                bmiMessageView.setText( getResources().getString(R.string.Overweight));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#FECC03"));}
                else
                if (bmi >=30 && bmi <35){
                triangle5.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                bmiView.setTextColor(Color.parseColor("#FD8A28"));
                bandLayout5.setBackgroundColor(Color.parseColor("#FD8A28"));
                bmiMessageView.setText( getResources().getString(R.string.Obesity));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#FD8A28"));}
                else
                if (bmi >=35 && bmi <40){
                triangle6.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                bmiView.setTextColor(Color.parseColor("#E81400"));
                bandLayout6.setBackgroundColor(Color.parseColor("#E81400"));

                bmiMessageView.setText( getResources().getString(R.string.Obesity2));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#E81400"));}
                else {
                triangle7.setBackground(ContextCompat.getDrawable(context,R.mipmap.bmi_pointer));
                bmiView.setTextColor(Color.parseColor("#B00F08"));
                bandLayout7.setBackgroundColor(Color.parseColor("#B00F08"));
                bmiMessageView.setText( getResources().getString(R.string.Obesity3));
                    bmiMessageView.setBackgroundColor(Color.parseColor("#B00F08"));}

                //rotate pointer from -87 to 87 deg depends on BMI
                float degF;
                // The pointer angle is piecewise linear per category, and the segments roughly
                // join: 18.5 maps to about −67.8°, 25 to −21.3°, 30 to 14.7°, 35 to 50.7° and 40
                // to 87°. Values below 17 are fixed at −87° and values of 40 or more at +87°. For
                // example, 22.857 maps to −68 + 4.357 × 7.187 ≈ −36.7°.
                if (bmi <17) degF=-87;
                   else if (bmi >=17 && bmi <18.5 )  degF =(float)(-86+(bmi-17)*12.143);
                else if (bmi >=18.5 && bmi <25) degF =(float)(-68+(bmi-18.5)*7.187);
                else if (bmi >=25 && bmi <30)  degF =(float)(-21+(bmi-25)*7.143);
                else if (bmi >=30 && bmi <35)  degF =(float)(15+(bmi-30)*7.143);
                else if (bmi >=35 && bmi <40)  degF =(float)(51+(bmi-35)*7.2);
                else degF=+87;


                try {
                // A fresh matrix on each click makes the rotation absolute rather than adding to
                // the previous angle; MATRIX scale type is needed for setImageMatrix to take
                // effect.
                Matrix matrix = new Matrix();
                pointerView.setScaleType(ImageView.ScaleType.MATRIX);
                    int pointerHeight=pointerView.getHeight();

                    // Rotates about the horizontal centre at 90% of the view's height, using the
                    // view's size as currently laid out.
                    matrix.postRotate(degF, (pointerView.getWidth() / 2), (pointerHeight *9/10));
                    pointerView.setImageMatrix(matrix);


            } catch (Exception e) {
                    // Any failure here is only printed, leaving the pointer at its previous angle
                    // while the texts and colours are already updated.
                    e.printStackTrace();
                }

            }
        });

        return v;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    }


/*
BMI categories

    Severely underweight - BMI < 17
    Underweight: BMI = 17–18.5
    Normal: BMI = 18.5–25
    Overweight: BMI = 25–30
    Class I Obesity: BMI = 30–35
    Class II Obesity: BMI = 35–40
    Class III Obesity: BMI > 40
 */
