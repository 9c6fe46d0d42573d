/*
 * Holds the app's shared string constants: the base API address, key strings, several status or
 * view markers, and section titles. The base address defaults to a fixed server and can be
 * replaced by the nird.base_url system property. It is read once, when the class is first loaded.
 * Every other value is a compile-time literal. Code that stores a value under one of these keys
 * must read it back with the same constant, since only equal strings match.
 */
package com.in.nird.Utils;

public class AppConstants {

	/**
	 * Base address for API calls. It ends with a slash, so relative paths should be appended
	 * without a leading one. The system property nird.base_url points the app at another server.
	 */
	public static final String BASE_URL = System.getProperty("nird.base_url", "https://kaushalbharat.gov.in/api/");
	/**
	 * The KEY_ values are plain lower-case strings, so two constants with equal text would address
	 * the same entry, and keys here must stay distinct.
	 */
	public static final String KEY_IMAGE_PATH = "image_path";
	public static final String KEY_FILE_PATH = "file_path";
	public static final String KEY_IMAGE_BASE_URL = "image_base_url";
	public static final String KEY_ORG_FULL_NAME = "org_full_name";
	public static final String KEY_USER_FULL_NAME = "user_full_name";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_createdBy_id = "createdBy_id";
	public static final String KEY_INSPECTION_ID = "inspection_id";
	public static final String KEY_INSPECTION_PLAN_ID = "inspection_plan_id";
	public static final String KEY_TC_ID = "tc_id";
	public static final String KEY_state_code = "state_code";
	public static final String KEY_designation = "designation";
	public static final String KEY_mobile = "mobile";
	public static final String KEY_email = "email";
	public static final String KEY_prn_name_organisation = "prn_name_organisation";
	public static final String KEY_username = "username";
	public static final String KEY_user_role = "user_role";
	public static final String KEY_role_id = "role_id";
	/**
	 * Unlike the keys above, this and several constants below use their own upper-case name as the
	 * value.
	 */
	public static final String KEY_INSPECTION_GENERATED = "KEY_INSPECTION_GENERATED";
	public static final String KEY_TC_NAME = "TC_NAME";
	public static final String BATCH_ID = "batch_id";
	public static final String KEY_NO = "NO";
	public static final String KEY_INSPECTION_PLANE_DATE = "INSPECTION_PLANE_DATE";

	public static final String LAST = "LAST";
	public static final String SUB_HEAD = "SUB_HEAD";
	public static final String KEY_login_type_name = "login_type_name";
	public static final String COMPLETED_VIEW = "COMPLETED_VIEW";
	public static final String COMPLETED_CLOSE_VIEW = "COMPLETED_CLOSE_VIEW";
	public static final String COMPLETED_TC = "COMPLETED_TC";
	public static final String SUCCESSFULLY_DONE = "SUCCESSFULLY_DONE";
	/**
	 * The SUB_HEAD_ values are readable titles with spaces and mixed case, so any comparison
	 * against them must match that exact text.
	 */
	public static final String SUB_HEAD_Annexure_II = "Annexure II";
	public static final String SUB_HEAD_Training_center_Infrastructure = "Training center Infrastructure";
	public static final String SUB_HEAD_Trainers_quality = "Training quality";
	public static final String SUB_HEAD_Trainers_attendance = "Trainers attendance";
	public static final String SUB_HEAD_Assessments = "Assessments";
	public static final String SUB_HEAD_Residential_center_Infrastructure = "Residential Center Infrastructure";
	public static final String SUB_HEAD_Advisories_Save = "Advisories";


}
