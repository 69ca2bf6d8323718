package ids;

/**
 * Maps the host's watch face id to the instance id that names the instance's directory. The face
 * service gets the same id, so both read one result file.
 */
public class InstanceIds {
    public static String toInstanceId(String watchFaceId) {
        if (watchFaceId != null && watchFaceId.startsWith("wfId-")) {
            return watchFaceId;
        }
        return "defaultInstance";
    }
}
