package com.galdarix.hmisempower.winit;

/**
 * One recorded location of the user, as DBhelper keeps it and the web service receives and returns
 * it (the field names are the JSON keys). Attribute1 holds the battery level and Attribute4 the
 * accuracy in metres; Distance is the metres from the previous accepted point. Status is 1 once the
 * web service has the row.
 */
public class LatLagDO {

    public int Id;
    public String UID;
    public String RouteCode;
    public String UserCode;
    public Double Latitude;
    public Double Longitude;
    public String CurrentTime;
    public String Attribute1;
    public String Attribute2;
    public String Attribute3;
    public String Attribute4;
    public String Attribute5;
    public int Status;
    public double Distance;
    public String Reason;

    public String getUID() {
        return UID;
    }

    public String getRouteCode() {
        return RouteCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public String getAttribute1() {
        return Attribute1;
    }

    public String getAttribute2() {
        return Attribute2;
    }

    public String getAttribute3() {
        return Attribute3;
    }

    public String getAttribute4() {
        return Attribute4;
    }

    public String getAttribute5() {
        return Attribute5;
    }

    public LatLagDO(int Id, String UID, String RouteCode, String UserCode, double Latitude, double Longitude,
                    String CurrentTime, String Attribute1, String Attribute2, String Attribute3, String Attribute4,
                    String Attribute5, int Status, double Distance, String Reason) {
        this.Id = Id;
        this.UID = UID;
        this.RouteCode = RouteCode;
        this.UserCode = UserCode;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.CurrentTime = CurrentTime;
        this.Attribute1 = Attribute1;
        this.Attribute2 = Attribute2;
        this.Attribute3 = Attribute3;
        this.Attribute4 = Attribute4;
        this.Attribute5 = Attribute5;
        this.Status = Status;
        this.Distance = Distance;
        this.Reason = Reason;
    }

    public int getStatus() {
        return Status;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public String getReason() {
        return Reason;
    }
}
