/*
 * A serializable holder of distributor and RSO figures: dealer network counts, added towns and
 * districts, gross salaries, an approval flag, and timestamps. Every field has a plain getter and
 * setter that store and return values unchanged, with no parsing or checks, so callers own any
 * conversion between the text fields and numbers. The fields are package-private, so classes in
 * this package can also read and write them without the accessors.
 */
package com.cyteza.hmis.winit.dataobject;

import java.io.Serializable;

public class GetSetRSODo implements Serializable {

    /**
     * Text fields, including ones named for salaries and dealer counts. They start null and are
     * never parsed here, so arithmetic needs the caller to convert them first.
     */
    String ExistingTotal_DealerNetwork,DistributorSAPCode,Distributor_Cat,
            Additional_Town,Additional_District,JoiningType,Pre_RSO_GrossSalary,
            Proposed_RSO_GrossSalary,NoOfDealer_ManagedbyExistingRSO,NoOfDealer_ManagedbyNewRSO,
            Additional_RSO,TotalNew_DealerNetwork,DealerManagedbyDS,DealerManaged_byDistributorSR,
            DealerManaged_byCurrentRSO;
    /**
     * Numeric fields held as int. Unset ones read as 0, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    int Total_RSOCountWithDistributor,TotalTown,TotalDistrict,Id,Current_RSO;

    /**
     * More text fields. IsApproved is a string rather than a boolean, and InsertedOn and
     * ModifiedOn are stored as given, without date parsing.
     */
    String IsApproved,RSO_Territory,ModifiedOn,InsertedOn,CR_GrossSalary,Dealername,Additional_NewSupervisor;
    public String getDealername() {
        return Dealername;
    }

    public void setDealername(String dealername) {
        Dealername = dealername;
    }

    /**
     * Returns 0 until setId is called, since Id is a primitive int.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDistributorSAPCode() {
        return DistributorSAPCode;
    }

    public void setDistributorSAPCode(String distributorSAPCode) {
        DistributorSAPCode = distributorSAPCode;
    }

    public String getDistributor_Cat() {
        return Distributor_Cat;
    }

    public void setDistributor_Cat(String distributor_Cat) {
        Distributor_Cat = distributor_Cat;
    }

    public int getTotalDistrict() {
        return TotalDistrict;
    }

    public void setTotalDistrict(int totalDistrict) {
        TotalDistrict = totalDistrict;
    }

    public int getTotalTown() {
        return TotalTown;
    }

    public void setTotalTown(int totalTown) {
        TotalTown = totalTown;
    }

    public String getAdditional_District() {
        return Additional_District;
    }

    public void setAdditional_District(String additional_District) {
        Additional_District = additional_District;
    }

    public String getAdditional_Town() {
        return Additional_Town;
    }

    public void setAdditional_Town(String additional_Town) {
        Additional_Town = additional_Town;
    }

    public String getJoiningType() {
        return JoiningType;
    }

    public void setJoiningType(String joiningType) {
        JoiningType = joiningType;
    }

    /**
     * Returns the salary text exactly as set; for example, "25000" stays a string. A caller
     * summing salaries must parse it and handle null or non-numeric text.
     */
    public String getPre_RSO_GrossSalary() {
        return Pre_RSO_GrossSalary;
    }

    public void setPre_RSO_GrossSalary(String pre_RSO_GrossSalary) {
        Pre_RSO_GrossSalary = pre_RSO_GrossSalary;
    }

    /**
     * Current_RSO is an int while Additional_RSO is a String, so combining the two requires the
     * caller to parse the text.
     */
    public int getCurrent_RSO() {
        return Current_RSO;
    }

    public void setCurrent_RSO(int current_RSO) {
        Current_RSO = current_RSO;
    }

    public String getCR_GrossSalary() {
        return CR_GrossSalary;
    }

    /**
     * The parameter shares the field's name, so this. is what makes the assignment reach the
     * field. Without it, the parameter would be assigned to itself.
     */
    public void setCR_GrossSalary(String CR_GrossSalary) {
        this.CR_GrossSalary = CR_GrossSalary;
    }

    public String getAdditional_RSO() {
        return Additional_RSO;
    }

    public void setAdditional_RSO(String additional_RSO) {
        Additional_RSO = additional_RSO;
    }

    public String getProposed_RSO_GrossSalary() {
        return Proposed_RSO_GrossSalary;
    }

    public void setProposed_RSO_GrossSalary(String proposed_RSO_GrossSalary) {
        Proposed_RSO_GrossSalary = proposed_RSO_GrossSalary;
    }

    /**
     * Plain int count; the setter accepts any value, including negatives.
     */
    public int getTotal_RSOCountWithDistributor() {
        return Total_RSOCountWithDistributor;
    }

    public void setTotal_RSOCountWithDistributor(int total_RSOCountWithDistributor) {
        Total_RSOCountWithDistributor = total_RSOCountWithDistributor;
    }

    public String getExistingTotal_DealerNetwork() {
        return ExistingTotal_DealerNetwork;
    }

    public void setExistingTotal_DealerNetwork(String existingTotal_DealerNetwork) {
        ExistingTotal_DealerNetwork = existingTotal_DealerNetwork;
    }

    public String getTotalNew_DealerNetwork() {
        return TotalNew_DealerNetwork;
    }

    public void setTotalNew_DealerNetwork(String totalNew_DealerNetwork) {
        TotalNew_DealerNetwork = totalNew_DealerNetwork;
    }

    public String getAdditional_NewSupervisor() {
        return Additional_NewSupervisor;
    }

    public void setAdditional_NewSupervisor(String additional_NewSupervisor) {
        Additional_NewSupervisor = additional_NewSupervisor;
    }

    public String getDealerManaged_byCurrentRSO() {
        return DealerManaged_byCurrentRSO;
    }

    public void setDealerManaged_byCurrentRSO(String dealerManaged_byCurrentRSO) {
        DealerManaged_byCurrentRSO = dealerManaged_byCurrentRSO;
    }

    public String getDealerManaged_byDistributorSR() {
        return DealerManaged_byDistributorSR;
    }

    public void setDealerManaged_byDistributorSR(String dealerManaged_byDistributorSR) {
        DealerManaged_byDistributorSR = dealerManaged_byDistributorSR;
    }

    public String getRSO_Territory() {
        return RSO_Territory;
    }

    /**
     * As in setCR_GrossSalary, this. separates the field from the same-named parameter.
     */
    public void setRSO_Territory(String RSO_Territory) {
        this.RSO_Territory = RSO_Territory;
    }

    public String getNoOfDealer_ManagedbyExistingRSO() {
        return NoOfDealer_ManagedbyExistingRSO;
    }

    public void setNoOfDealer_ManagedbyExistingRSO(String noOfDealer_ManagedbyExistingRSO) {
        NoOfDealer_ManagedbyExistingRSO = noOfDealer_ManagedbyExistingRSO;
    }

    public String getNoOfDealer_ManagedbyNewRSO() {
        return NoOfDealer_ManagedbyNewRSO;
    }

    public void setNoOfDealer_ManagedbyNewRSO(String noOfDealer_ManagedbyNewRSO) {
        NoOfDealer_ManagedbyNewRSO = noOfDealer_ManagedbyNewRSO;
    }

    public String getDealerManagedbyDS() {
        return DealerManagedbyDS;
    }

    public void setDealerManagedbyDS(String dealerManagedbyDS) {
        DealerManagedbyDS = dealerManagedbyDS;
    }

    /**
     * Timestamp text is kept as set, so ordering or comparing by time requires the caller to parse
     * it.
     */
    public String getInsertedOn() {
        return InsertedOn;
    }

    public void setInsertedOn(String insertedOn) {
        InsertedOn = insertedOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    /**
     * Returns whatever text was stored. There is no boolean here, so callers decide which strings
     * mean approved, and null means it was never set.
     */
    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String isApproved) {
        IsApproved = isApproved;
    }


}
